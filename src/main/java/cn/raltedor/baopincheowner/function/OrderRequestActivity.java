package cn.raltedor.baopincheowner.function;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.BaoPinCheOwnerApplication;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.OrderRequestAdapter;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.services.core.LatLonPoint;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class OrderRequestActivity extends Activity  implements BGARefreshLayout.BGARefreshLayoutDelegate{
	private ListView listView;
	OrderRequestAdapter requestAdapter;
	private BGARefreshLayout refreshLayout;
	
	String tag = "order_request";
	/**
	 * 0 selects nearby appointments and 1 selects reserved lines. Any other value gets reserved
	 * lines from onResume and refresh, but load-more does nothing for it.
	 */
	int requestType = 0;
	private View.OnClickListener clickListener = new OrderRequestBackClickListener(this);
	private RadioGroup.OnCheckedChangeListener tabCheckListener = new OrderRequestTabCheckListener(this);
	MessageDialogHelper dialogHelper =new  MessageDialogHelper(this);
	Handler handler = new Handler();
	
	/**
	 * Shared with LocationRetryTask, which loadNearAppointments schedules. This class never
	 * changes the counter itself.
	 */
	int locationRetries = 0;
	Runnable locationRetryTask = new LocationRetryTask(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_request);
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(this.getString(R.string.string_main_order_request));
		TextView leftView = (TextView) this.findViewById(R.id.tv_left);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(clickListener);
		
		RadioGroup rg = (RadioGroup)this.findViewById(R.id.rg_order_request_type);
		rg.setOnCheckedChangeListener(tabCheckListener);
		initListView();
	}
	private void initListView(){
		listView = (ListView) this.findViewById(R.id.lv_my_order_request);
		requestAdapter = new OrderRequestAdapter(this);
		listView.setAdapter(requestAdapter);
		
		refreshLayout = (BGARefreshLayout) findViewById(R.id.refreshview);
		refreshLayout.setDelegate(this);
		
		cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder  refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(this, true);
		refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.white_alpha_0_4);
		refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white_alpha_0_4);
		refreshLayout.setRefreshViewHolder(refreshViewHolder);
		refreshLayout.setIsShowLoadingMoreView(true);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reset before either branch runs, although only the reserved-line loader reads it.
		pageNum = 1;
		if(requestType==0){
			loadNearAppointments();
		}else{
			loadReservedLines();
		}
		
	}
	// Waits for a location fix before asking for nearby appointments
	final void loadNearAppointments(){
		LatLonPoint p = BaoPinCheOwnerApplication.getInstance().getLocation();
		
		if(p == null){
			dialogHelper.showDialog(this.getString(R.string.string_please_wait), this.getString(R.string.string_getting_location), SweetAlertDialog.PROGRESS_TYPE);
			// Checks again after 2000 ms. No request is sent until the application holds a
			// location.
			handler.postDelayed(locationRetryTask, 2000);
		}else{
			requestNearAppointments(p);
		}
	}
	
	void requestNearAppointments(LatLonPoint latLonPoint){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accountId", Cookies.getUid());
		// The coordinates are read from the application's stored location when the request is
		// sent, and each is written out with Double.toString.
		LatLonPoint p = BaoPinCheOwnerApplication.getInstance().getLocation();
		params.put("lon", Double.toString(p.getLongitude()));
		params.put("lat", Double.toString(p.getLatitude()));
		
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		params.put("timeStamp",
				Long.toString(System.currentTimeMillis()));
		RequestParams param = new RequestParams(params);
		param.put("signature",
				SignUtil.signRequest(ServerUrlcConstants.getNearAppointment(), params));
		HttpHelper.post(ServerUrlcConstants.getNearAppointment(), param,
				new OrderRequestResponseHandler(this));
	}
	
	/**
	 * 需要分页
	 */
	int pageNum = 1;
	final void loadReservedLines(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ownerid", Cookies.getUid());
		// pageNum is sent as it stands. This class only resets it to 1, on resume and on refresh,
		// and load-more sends the value unchanged.
		params.put("pageNum", Integer.toString(pageNum));
		Log.d("order_data_page", Integer.toString(pageNum));
		params.put("pageSize", Integer.toString(15));
		params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		params.put("timeStamp",
				Long.toString(System.currentTimeMillis()));
		RequestParams p = new RequestParams(params);
		// Signed over ownerid, pageNum, pageSize, secretId and timeStamp. No type parameter is
		// sent for reserved lines.
		p.put("signature",
				SignUtil.signRequest(ServerUrlcConstants.getFTReserveLine(), params));
		HttpHelper.post(ServerUrlcConstants.getFTReserveLine(), p,
				new OrderRequestPageResponseHandler(this));
	}
	final void finishRefresh(){
		refreshLayout.endLoadingMore();
		refreshLayout.endRefreshing();
	}
	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		// Nearby results are not paged, so only the reserved-line branch resets pageNum.
		if(requestType == 0){
			loadNearAppointments();
		}else{
			pageNum = 1;
			loadReservedLines();
		}
	}
	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		if(requestType == 1){
			loadReservedLines();
		}
		// Returns false in every mode, including mode 1, where a request has just been started.
		return false;
	}
}
