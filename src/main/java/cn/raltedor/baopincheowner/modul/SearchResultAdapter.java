/*
 * Shows AMap input tips in a list, one row per Tip with its name and district, reusing rows
 * through a SearchResultHolder stored as the row's tag.
 */
package cn.raltedor.baopincheowner.modul;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;

import com.amap.api.services.help.Tip;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

	private LayoutInflater   inflater;
	private FragmentActivity activity;
	
	/**
	 * The caller's list is kept by reference, so changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	private List tips;
	
	public SearchResultAdapter(FragmentActivity activity, List tips){
		this.activity = activity;
		this.tips = tips;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int idx) {
		return tips.get(idx);
	}

	@Override
	public long getItemId(int idx) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int idx, View convertView, ViewGroup parent) {
		SearchResultHolder holder;
		// A recycled view without a tag is inflated again so it gets a holder.
		if((convertView == null) || (convertView.getTag()== null)){
			holder = new SearchResultHolder(this);
			convertView = inflater.inflate(R.layout.item_search_result, parent, false);
			holder.nameView = ((TextView) convertView.findViewById(R.id.tv_location_search));
			holder.districtView = ((TextView) convertView.findViewById(R.id.tv_district));
			convertView.setTag(holder);
		}else{
			holder = (SearchResultHolder) convertView.getTag();			
		}
		
		// Elements must be Tip instances, and any other type fails at this cast.
		Tip item = (Tip) tips.get(idx);
		
		holder.nameView.setText(item.getName());
		holder.districtView.setText(item.getDistrict());
				
		return convertView;
	}
}
