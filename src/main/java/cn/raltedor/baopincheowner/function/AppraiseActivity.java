/*
 * Shows one order for rating and posts the chosen score to the appraise endpoint. onCreate reads
 * the order from the launching intent. onResume fills the owner, route and time views and wires
 * the rating bar and the submit button. submitAppraise builds a signed form request whose reply
 * goes to AppraiseResponseHandler. The rating is kept in a field behind setRating and getRating so
 * the separate listener classes can share it with this activity.
 */
package cn.raltedor.baopincheowner.function;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.OrderModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.HashMap;

public class AppraiseActivity extends Activity {
	OrderModel orderModel;
	String logTag = "appraise";
	/**
	 * Stays 0 until setRating is called. submitAppraise does not read this field; it takes its
	 * score as an argument.
	 */
	private float rating = 0;
	private View.OnClickListener clickListener = new AppraiseClickListener(this);
	
	MessageDialogHelper dialogHelper =new  MessageDialogHelper(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(this.getString(R.string.string_order_appraise));

		TextView leftView = (TextView) this.findViewById(R.id.tv_left);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(clickListener);
		
		// The intent must carry an OrderModel under "order" with its owner and route set, because
		// initView dereferences them with no null check.
		orderModel = (OrderModel)this.getIntent().getSerializableExtra("order");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the listeners are attached again, the avatar is requested again
		// and the labels are refilled from the same order each time.
		initView();
	}
	
	private void initView() {
		TextView ownerNameView = (TextView) this.findViewById(R.id.tv_owner_name);
		TextView startLocationView = (TextView) this
				.findViewById(R.id.tv_rout_start_location);
		TextView endLocationView = (TextView) this
				.findViewById(R.id.tv_rout_end_location);
		TextView timeView = (TextView) this.findViewById(R.id.tv_rout_time);
		
		RatingBar ratingBar = (RatingBar) this.findViewById(R.id.rating_bar);
		ratingBar.setOnRatingBarChangeListener(new AppraiseRatingListener(this));
		
		Button applyButon = (Button)this.findViewById(R.id.bt_appraise_apply);
		applyButon.setOnClickListener(clickListener);

//		 启动下载车主头像线程
		String iconUrl = orderModel.getOwnerModel().getFaviconUrl();
		// Only values that start with http are loaded, which includes https. A null URL or any
		// other URL leaves the avatar as the layout sets it.
		if (iconUrl != null && iconUrl.startsWith("http")) {
			Log.d("url_header", iconUrl);
			ImageSize idealBitmapSize = new ImageSize(80, 80);
			ImageLoader.getInstance().loadImage(iconUrl, idealBitmapSize,
					new AppraiseImageLoadingListener(this));
		}
		ownerNameView.setText(orderModel.getOwnerModel().getNickName());
		startLocationView.setText(orderModel.getRoute().getStartAddress());
		endLocationView.setText(orderModel.getRoute().getEndAddress());
		timeView.setText(AppHelper.formatTime(orderModel.getOrderTime()));
		
	}
	final void setRating(float rating){
		this.rating = rating;
		
	}
	final float getRating(){
		return rating;
	}
	
	final void submitAppraise(String orderId,float rating){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderid", orderId);
		// Float.toString always gives a decimal form, so 4 stars are sent as 4.0 and three and a
		// half as 3.5.
		params.put("score", Float.toString(rating));
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		params.put("timeStamp",
				Long.toString(System.currentTimeMillis()));
		RequestParams p = new RequestParams(params);
		
		try {
			// The signature is computed over the map before it is added to the request, so it
			// covers orderid, score, secretId and timeStamp but not itself.
			p.put("signature",
					SignUtil.signRequest(ServerUrlcConstants.getAppraiseUrl(), params));
			HttpHelper.post(ServerUrlcConstants.getAppraiseUrl(), p,
					new AppraiseResponseHandler(this));
		} catch (Exception e) {
			// Closes the helper's dialog if it is still showing before the network error dialog is
			// shown.
			if (dialogHelper.getDialog().isShowing()) {
				dialogHelper.getDialog().dismiss();
			}
			dialogHelper.showDialog("",
					this.getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
		}
		
	}
}
