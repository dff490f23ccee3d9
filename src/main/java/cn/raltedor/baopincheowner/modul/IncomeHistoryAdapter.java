/*
 * Feeds a list view with wallet history rows. updateItems appends or replaces IncomeHistoryModel
 * entries, and getView binds each entry to a recycled row whose views are cached in an
 * IncomeHistoryHolder stored as the row's tag. Positive amounts render as income with a plus sign
 * in white tones, and zero or negative amounts render as use in red.
 */
package cn.raltedor.baopincheowner.modul;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.security.AppHelper;

import java.util.ArrayList;

public class IncomeHistoryAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list whose elements getView casts to IncomeHistoryModel, so any other element type fails
	 * at that cast.
	 */
	private ArrayList items;
	public IncomeHistoryAdapter (Context context){
		this.context = context;
		items = new ArrayList();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int idx) {
		return 0;
	}

	@Override
	public View getView(int idx, View convertView, ViewGroup parent) {
		IncomeHistoryHolder holder;
		// A recycled view without a tag has no cached holder, so it is inflated again as if it
		// were new.
		if((convertView == null) || (convertView.getTag()== null)){
			holder = new IncomeHistoryHolder(this);
			convertView = inflater.inflate(R.layout.item_mywallet_history, parent, false);
			holder.titleView = ((TextView) convertView.findViewById(R.id.tv_fee_use));
			holder.timeView = ((TextView) convertView.findViewById(R.id.tv_fee_use_time));
			holder.amountView = ((TextView) convertView.findViewById(R.id.tv_fee_num));
			convertView.setTag(holder);
		}else{
			holder = (IncomeHistoryHolder) convertView.getTag();			
		}
		
		// The index comes from the list view and must be below getCount, which is the size of this
		// same list.
		IncomeHistoryModel item = (IncomeHistoryModel) this.items.get(idx);
		long time = item.getCreateTime();
		double amount = item.getAmount();
		
		// Zero falls into the else branch, so 0.0 shows as "0.0" in red with the use label, while
		// 12.5 shows as "+12.5" with the income label.
		if(amount > 0){
			holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
			holder.titleView.setText(context.getString(R.string.string_piece_income));
			holder.amountView.setText("+" + Double.toString(amount));
			holder.amountView.setTextColor(context.getResources().getColor(R.color.white_alpha_0_4));
		}else{
			holder.titleView.setTextColor(context.getResources().getColor(R.color.color_wallet_red));
			holder.titleView.setText(context.getString(R.string.string_piece_use));
			holder.amountView.setText(Double.toString(amount));
			holder.amountView.setTextColor(context.getResources().getColor(R.color.color_wallet_red));
		}
		// The colors and texts are set in both branches because a recycled row keeps whatever the
		// previous row left.
		holder.timeView.setText(AppHelper.formatTime(time));
		return convertView;
	}

	/**
	 * A refreshType of 1 clears the list before appending, and any other value appends. Null
	 * entries in newItems are skipped. This method does not call notifyDataSetChanged, so the
	 * caller has to.
	 */
	public void updateItems(ArrayList newItems, int refreshType) {
		if(items == null){
			items = new ArrayList();
		}
		
		if(refreshType == 1){
			items.clear();
		}
		
		for(int i = 0; i < newItems.size(); ++i){
			if(newItems.get(i) != null){
				items.add(newItems.get(i));
			}			
		}
	}

}
