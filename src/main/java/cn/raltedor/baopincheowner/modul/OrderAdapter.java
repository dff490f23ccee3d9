/*
 * Backs the order list. Each OrderModel row shows the owner's display name, the route addresses,
 * the formatted order time and the rounded price, plus status-dependent appraise and status views.
 * Per-row click listeners call back into the adapter: AppraiseClickListener calls openAppraise,
 * and CallClickListener calls showCallDialog, whose confirm button runs CallConfirmListener to
 * dial through the shared context field. updateOrders fills the list that getCount, getItem and
 * getView read.
 */
package cn.raltedor.baopincheowner.modul;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.function.AppraiseActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
	
	private String adapterTag = "adapter_order";
	private LayoutInflater inflater;
	/**
	 * A single Intent is reused for every openAppraise call, so the "order" extra is replaced each
	 * time rather than accumulated.
	 */
	Intent intent = new Intent();
	/**
	 * Package-private so CallConfirmListener can start its dial intent from it.
	 */
	Context context;
	private ArrayList orders;
	/**
	 * Holds only the most recently built call dialog, and each showCallDialog call replaces the
	 * reference.
	 */
	private SweetAlertDialog callDialog;
	
	public OrderAdapter(Context context){
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		orders = new ArrayList();
	}
	
	/**
	 * Rounds v to scale decimal places with a BigDecimal rounding mode. new BigDecimal(double)
	 * keeps the exact binary value, so with scale 1 and ROUND_HALF_UP, 1.25 (exact in binary)
	 * becomes 1.3, but 0.15 (stored just below) becomes 0.1.
	 */
	public static double roundPrice(double v, int scale, int roundingMode) {
		BigDecimal bn = new BigDecimal(v);
		bn = bn.setScale(scale, roundingMode);
		return bn.doubleValue();
	}
	
	void openAppraise(OrderModel order){
		intent.setClass(context, AppraiseActivity.class);
		// putExtra with an OrderModel only compiles if OrderModel is Serializable or Parcelable,
		// and the receiver must read it under the same "order" key.
		intent.putExtra("order", order);
		// No FLAG_ACTIVITY_NEW_TASK is set, so the context passed to the constructor has to be an
		// activity for this start to work.
		context.startActivity(intent);
	}
	
	void showCallDialog(String mobile){
		callDialog = new SweetAlertDialog(context);
		callDialog.setTitleText("是否拨打：")
				  .setContentText(mobile)
				  .setConfirmText(context.getString(R.string.string_yes))
				  .setCancelText(context.getString(R.string.string_cancle));
		// The listener captures the same mobile string shown as the dialog content, so confirming
		// dials exactly that number.
		callDialog.setConfirmClickListener(new CallConfirmListener(this, mobile));
		callDialog.show();
	}

	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int idx) {
		return orders.get(idx);
	}

	@Override
	public long getItemId(int idx) {
		// The position doubles as the id, so ids follow list order and shift when updateOrders
		// clears or reorders entries.
		return idx;
	}

	@Override
	public View getView(int idx, View convertView, ViewGroup parent) {
		OrderHolder holder;
		// A recycled view without a tag is treated like a fresh inflation so that a holder always
		// exists.
		if((convertView == null) || (convertView.getTag() == null)){
			holder = new OrderHolder(this);
			// Inflated with a null parent, so layout parameters on the row's root element in XML
			// are not applied.
			convertView = inflater.inflate(R.layout.item_order, null);
			
			holder.ownerNameView = ((TextView) convertView.findViewById(R.id.tv_owner_name));
			holder.verifyView = ((ImageView) convertView.findViewById(R.id.iv_verify_owner));
			holder.appraiseButton = ((Button) convertView.findViewById(R.id.bt_appraise));
			holder.appraiseLayout = ((LinearLayout) convertView.findViewById(R.id.ll_pieceagain_appraise));
			holder.statusView = ((TextView) convertView.findViewById(R.id.tv_order_status));
			holder.callButton = ((ImageButton) convertView.findViewById(R.id.bt_call));
			holder.priceView = ((TextView) convertView.findViewById(R.id.tv_price));
			holder.startLocationView = ((TextView) convertView.findViewById(R.id.tv_rout_start_location));
			holder.endLocationView = ((TextView) convertView.findViewById(R.id.tv_rout_end_location));
			holder.timeView = ((TextView) convertView.findViewById(R.id.tv_rout_time));
			
			convertView.setTag(holder);
		}else{
			holder = (OrderHolder)convertView.getTag();
		}
		
		// getOwnerModel and getRoute must not return null, since their getters are called right
		// after.
		OrderModel item = (OrderModel) this.orders.get(idx);
		CarOwnerModel model = item.getOwnerModel();
		RouteModel route = item.getRoute();
		int status = item.getStatus();
		
		
		String nickName = model.getNickName();
		String name = model.getName();
		String mobile = model.getMobile();
		
		// The display name falls back from nickname to real name to mobile, and both strings must
		// be non-null because length() is called on them. For example, nickname "" with name "A"
		// shows "A".
		if(nickName.length() != 0){
			holder.ownerNameView.setText(nickName);
		}else{
			if(name.length() != 0){
				holder.ownerNameView.setText(name);
			}else{
				holder.ownerNameView.setText(mobile);
			}
		}
		
		
		String startLocation = route.getStartAddress();
		String endLocation = route.getEndAddress();
		long orderTime = item.getOrderTime();
		double orderPrice = route.getPrice();
		String formatedTime = AppHelper.formatTime(orderTime);
		// For example, a price of 12.25 rounds to 12.3 and is shown as "12.3" followed by the unit
		// suffix, and 12.0 shows as "12.0".
		holder.priceView.setText(Double.toString(roundPrice(orderPrice, 1, BigDecimal.ROUND_HALF_UP)) + "元");
		holder.startLocationView.setText(startLocation);
		holder.endLocationView.setText(endLocation);
		holder.timeView.setText(formatedTime);
		
		// Status 0 shows the unfinished text, status 1 depends on the owner appraisal flag, and
		// every other value shows the cancelled text. Each branch sets visibility explicitly
		// because recycled rows keep the previous row's state.
		if(status == 0){
			holder.appraiseButton.setVisibility(Button.GONE);
			holder.statusView.setVisibility(TextView.VISIBLE);
			holder.statusView.setText(context.getString(R.string.string_order_status_unfinished));
		}else if(status == 1){
			holder.statusView.setVisibility(TextView.GONE);
			// An owner appraisal value of 1 shows the appraised text in place of the button. Any
			// other value shows the button wired to this row's order.
			if(item.getOwnerAppraise() == 1){
				holder.appraiseButton.setVisibility(Button.GONE);
				holder.statusView.setVisibility(TextView.VISIBLE);
				holder.statusView.setText(context.getString(R.string.string_order_appraised));
			}else{
				holder.appraiseButton.setVisibility(Button.VISIBLE);
				holder.statusView.setVisibility(TextView.GONE);
				// A new listener is set on each bind so a recycled button never opens the previous
				// row's order.
				holder.appraiseButton.setOnClickListener(new AppraiseClickListener(this, item));
			}
		}else{
			holder.appraiseButton.setVisibility(Button.GONE);
			holder.statusView.setVisibility(TextView.VISIBLE);
			holder.statusView.setText(context.getString(R.string.string_order_status_cancle));
		}
		
		// Rebound on every bind for the same recycling reason, capturing this row's owner mobile.
		holder.callButton.setOnClickListener(new CallClickListener(this, mobile));
		
		return convertView; 
	}

	/**
	 * A refreshType of 1 clears the orders before appending, and other values append. Null entries
	 * are skipped, and notifyDataSetChanged is left to the caller.
	 */
	public void updateOrders(ArrayList newOrders, int refreshType) {
		if(orders == null){
			orders = new ArrayList();
		}
		
		if(refreshType == 1){
			orders.clear();
		}
		for(int i =0; i< newOrders.size(); ++i){
			if(newOrders.get(i) != null){
				orders.add(newOrders.get(i));
			}
		}		
	}

}
