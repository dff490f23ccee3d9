/*
 * Shows a list of CarSeriesModel objects in an Android list widget, one row per series with its
 * name. The caller hands the list over through setItems, and the widget then asks getCount and
 * getView for rows. getView inflates the row layout once and keeps a SeriesViewHolder in the row's
 * tag. When the widget passes that row back for reuse, getView takes the holder from the tag and
 * only changes the text.
 */
package cn.raltedor.baopincheowner.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.CarSeriesModel;

import java.util.ArrayList;

class CarSeriesAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private ArrayList items;
	private Context context;
	
	public CarSeriesAdapter(Context c){
		context = c;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items =  new ArrayList();
	}
	
	public void setItems(ArrayList list){
		items.clear();
		// The new list is kept by reference, not copied; notifyDataSetChanged then makes the
		// widget redraw its rows from it.
		items = list;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView;
		SeriesViewHolder holder;
		
		// A recycled row with no tag is rebuilt like a missing one, because the cast in the other
		// branch needs a holder in the tag.
		if(convertView == null || convertView.getTag() == null){
			holder =  new SeriesViewHolder();
			rowView=  inflater.inflate(R.layout.item_search_result, parent, false);
			holder.nameText = (TextView)rowView.findViewById(R.id.tv_location_search);
			rowView.setTag(holder);
		}else{
			holder = (SeriesViewHolder)convertView.getTag();
			rowView =  convertView;
		}
		
		// Every item must be a CarSeriesModel; any other type throws ClassCastException here.
		String series = ((CarSeriesModel)items.get(position)).getSeriesName() ;  
		holder.nameText.setText(series);
		return rowView;
	}

}
