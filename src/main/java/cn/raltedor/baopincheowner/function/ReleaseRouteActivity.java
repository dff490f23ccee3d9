/*
 * Lets an owner publish a route with a start place, an end place, a start time and a cycle. With
 * cycleType 1 no weekdays are sent; with 0 at least one weekday must be checked. Places come from
 * setCurrentLocation, which sets the start from a named point, and from picker results that return
 * to onActivityResult under request codes 7001 and 7002. Both paths end in the startTip and endTip
 * fields and their labels. releaseRoute checks the form with validateInput, which reads the labels
 * and checkboxes rather than the tips, then signs and posts the parameters. Location updates are
 * released in onPause and onDestroy.
 */
package cn.raltedor.baopincheowner.function;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class ReleaseRouteActivity extends FragmentActivity{

	private TextView startLocationView;
	private TextView endLocationView;
	TextView timeView;

	/**
	 * Null until resetWeekdayChecks looks them up, so getWeekdayChecks, and through it
	 * validateInput and getWorkingDays, need that call to have happened first.
	 */
	private CheckBox checkWeekday1;
	private CheckBox checkWeekday2;
	private CheckBox checkWeekday3;
	private CheckBox checkWeekday4;
	private CheckBox checkWeekday5;
	private CheckBox checkWeekday6;
	private CheckBox checkWeekday7;
	DateTimePickerPopup timePopup;

	private String locationName;
	private LatLonPoint locationPoint;

	private Tip startTip;
	private Tip endTip;

	String logTag = "release_route";
	private RadioGroup.OnCheckedChangeListener weekdayCheckListener = new ReleaseRouteRadioListener(this);
	/**
	 * 1 hides the weekday row. 0 shows the row, requires a checked box and adds workingdays to the
	 * request. Any other value shows the row but skips both the weekday check and workingdays.
	 */
	int cycleType = 1;
	
	private LocationManagerProxy locationManager;

	public AMapLocationListener locationListener = new ReleaseLocationListener(this);
	private View.OnClickListener clickListener = new ReleaseRouteClickListener(this);
	private View.OnClickListener timeClickListener = new ReleaseTimeClickListener(this);
	/**
	 * Stays 0 until setStartTime is called; validateInput checks the time label, not this value.
	 */
	private long startTimeMillis = 0;
	MessageDialogHelper dialogHelper = new MessageDialogHelper(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_route);
		TextView titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(this.getString(R.string.string_release_route_title));
		titleView.setVisibility(View.VISIBLE);
		
		TextView leftView = (TextView) this.findViewById(R.id.tv_left);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(clickListener);

		initViews();
		startLocation();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		startLocationView = (TextView) this
				.findViewById(R.id.tv_rout_start_location);
		endLocationView = (TextView) this
				.findViewById(R.id.tv_rout_end_location);
		timeView = (TextView) this.findViewById(R.id.tv_rout_time);

		RadioGroup weekdayCheck = (RadioGroup) this.findViewById(R.id.rg_weekday_select);
		weekdayCheck.setOnCheckedChangeListener(weekdayCheckListener);
		LinearLayout dateLayout = (LinearLayout) this.findViewById(R.id.ll_time_string);
		dateLayout.setOnClickListener(clickListener);
		RelativeLayout startLocationLayout = (RelativeLayout) this
				.findViewById(R.id.rl_start_location);
		RelativeLayout endLocationLayout = (RelativeLayout) this
				.findViewById(R.id.rl_end_location);
		startLocationLayout.setOnClickListener(clickListener);
		endLocationLayout.setOnClickListener(clickListener);
		
		Button releaseButton = (Button)this.findViewById(R.id.bt_release);
		releaseButton.setOnClickListener(clickListener);
		
		ImageButton exchangeButton = (ImageButton)this.findViewById(R.id.bt_exchange);
		exchangeButton.setOnClickListener(clickListener);
	}
	final void setCycleType(int type){
		cycleType = type;
		if(type == 1){
			LinearLayout checkWeekdayLayout = (LinearLayout) this.findViewById(R.id.ll_weekday_select);
			checkWeekdayLayout.setVisibility(View.GONE);
			TextView sepTextView = (TextView) this.findViewById(R.id.tv_sep_select);
			sepTextView.setVisibility(View.GONE);
		}else{
			LinearLayout checkWeekdayLayout = (LinearLayout) this.findViewById(R.id.ll_weekday_select);
			checkWeekdayLayout.setVisibility(View.VISIBLE);
			TextView sepTextView = (TextView) this.findViewById(R.id.tv_sep_select);
			sepTextView.setVisibility(View.VISIBLE);
		}
	}

	void setStartTime(String time, long timeMillis) {
		timeView.setText(time);
		startTimeMillis = timeMillis;
	}

	/**
	 * Builds a new start tip from the point and name, which replaces any start already picked, and
	 * also records both values in the two location fields.
	 */
	void setCurrentLocation(String locationName, LatLonPoint locationPoint) {
		this.locationName = locationName;
		this.locationPoint = locationPoint;
		startTip = new Tip();
		startTip.setPostion(locationPoint);
		startTip.setName(locationName);
		startLocationView.setText(locationName);
	}

	// 7001 sets the start location, 7002 the end location
	private void setLocationTip(int requestCode, Tip tip) {
		if (requestCode == 7001) {
			startTip = tip;
			// A null tip clears the label to empty, and validateInput then reports that place as
			// missing.
			startLocationView.setText(tip != null ? tip.getName() : "");
		} else if (requestCode == 7002) {
			endTip = tip;
			endLocationView.setText(tip != null ? tip.getName() : "");
		}
	}

	final void resetWeekdayChecks() {

		// The boxes are looked up on each call, so these fields point at the current layout's
		// views before they are cleared.
		checkWeekday1 = (CheckBox) findViewById(R.id.check_weekday_1);
		checkWeekday2 = (CheckBox) findViewById(R.id.check_weekday_2);
		checkWeekday3 = (CheckBox) findViewById(R.id.check_weekday_3);
		checkWeekday4 = (CheckBox) findViewById(R.id.check_weekday_4);
		checkWeekday5 = (CheckBox) findViewById(R.id.check_weekday_5);
		checkWeekday6 = (CheckBox) findViewById(R.id.check_weekday_6);
		checkWeekday7 = (CheckBox) findViewById(R.id.check_weekday_7);

		checkWeekday1.setChecked(false);
		checkWeekday2.setChecked(false);
		checkWeekday3.setChecked(false);
		checkWeekday4.setChecked(false);
		checkWeekday5.setChecked(false);
		checkWeekday6.setChecked(false);
		checkWeekday7.setChecked(false);
	}
	final void showTimePopup(int type){
		// One popup is kept and reused while its mode matches the requested type. A different type
		// builds a new popup and wires its yes, cancel and dismiss listeners again, because those
		// listeners belong to each instance.
		if(timePopup == null){
			timePopup = new DateTimePickerPopup(this,type);
			(timePopup.getContentView().findViewById(R.id.bt_yes)).setOnClickListener(timeClickListener);
			(timePopup.getContentView().findViewById(R.id.bt_cancle)).setOnClickListener(timeClickListener);
			timePopup.setOnDismissListener(new ReleaseRouteDismissListener(this));
		}else if(type != timePopup.getMode()){
			timePopup = new DateTimePickerPopup(this,type);
			(timePopup.getContentView().findViewById(R.id.bt_yes)).setOnClickListener(timeClickListener);
			(timePopup.getContentView().findViewById(R.id.bt_cancle)).setOnClickListener(timeClickListener);
			timePopup.setOnDismissListener(new ReleaseRouteDismissListener(this));
		}
		Log.d("show_time_pop", "show_time_popshow_time_popshow_time_popshow_time_pop");
		// The window is dimmed to 0.3 alpha just before the popup is shown; a second tap while the
		// popup is visible changes nothing.
		if(!timePopup.isShowing()){
			// 设置背景颜色变暗  
            WindowManager.LayoutParams lp = getWindow().getAttributes();  
            lp.alpha = 0.3f;  
            getWindow().setAttributes(lp); 
			timePopup.showAtLocation(startLocationView, Gravity.BOTTOM, 0, 0);
		}
	}

	private Boolean[] getWeekdayChecks(){
		// Index i holds the state of box i+1, in view order.
		Boolean[] checkedArr = new Boolean[7];

		checkedArr[0] = checkWeekday1.isChecked();
		checkedArr[1] = checkWeekday2.isChecked();
		checkedArr[2] = checkWeekday3.isChecked();
		checkedArr[3] = checkWeekday4.isChecked();
		checkedArr[4] = checkWeekday5.isChecked();
		checkedArr[5] = checkWeekday6.isChecked();
		checkedArr[6] = checkWeekday7.isChecked();

		return checkedArr;
	}
	private String getWorkingDays(){
		Boolean[] checkArr = getWeekdayChecks();
		String weekdayString = "";
		// Box index i becomes (2+i)%7, except index 5, which becomes 7 because (2+5)%7 would give
		// 0. The seven boxes therefore map to 2,3,4,5,6,7,1 in order. With the first, third and
		// seventh boxes checked, the loop builds "2,4,1," and the trailing comma is cut to give
		// "2,4,1".
		for(int i=0;i<checkArr.length;i++){
			if(checkArr[i]){
				// 0-6
				if(i!= 5){
					int day = (2+i)%7;
					weekdayString += Integer.toString(day) +",";
				}else{
					weekdayString += "7,";
				}
			}
		}
		// With no box checked the string stays empty and nothing is trimmed.
		if(weekdayString.endsWith(",")){
			weekdayString = weekdayString.substring(0,weekdayString.length()-1);
		}
		Log.d("weekdayString", weekdayString);
		return weekdayString;
	}
	
	// 定位
	private void startLocation() {
		// Called only from onCreate, so after onPause releases the manager, no new fix is
		// requested when the activity comes back.
		locationManager = LocationManagerProxy.getInstance(this);
		// 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
		// 注意设置合适的定位时间的间隔，并且在合适时间调用removeUpdates()方法来取消定位请求
		// 在定位结束后，在合适的生命周期调用destroy()方法
		// 其中如果间隔时间为-1，则定位只定一次
		locationManager.requestLocationData("lbs", -1, 50, locationListener);
		locationManager.setGpsEnable(true);
	}
	
	final void releaseRoute(Tip startTip,Tip endTip,long startTimeMillis,int cycleType){
		
		// On failure validateInput shows its own warning dialog, so a false result ends this call
		// with nothing sent.
		if(validateInput()){
			HashMap<String, String> params = new HashMap<String, String>();
			
			params.put("accountid", Cookies.getUid());
			// The tips come from the arguments, not the fields, and each must have a point;
			// validateInput checks the labels, which are empty when no tip is held.
			params.put("endlon", Double.toString(endTip.getPoint().getLongitude()));
			params.put("endlat", Double.toString(endTip.getPoint().getLatitude()));
			params.put("eaddress", endTip.getName());
			params.put("saddress", startTip.getName());
			params.put("cycle", Integer.toString(cycleType));
			params.put("starttime", Long.toString(startTimeMillis));
			// workingdays is added only for cycle 0; for any other cycle the request carries no
			// weekday list.
			if(cycleType == 0){
				String workingDays = getWorkingDays();
				params.put("workingdays", workingDays);
				
			}
			params.put("startlon", Double.toString(startTip.getPoint().getLongitude()));
			params.put("startlat", Double.toString(startTip.getPoint().getLatitude()));
			params.put("secretId", ServerUrlcConstants.getAndroidSecretId());
			params.put("timeStamp",
					Long.toString(System.currentTimeMillis()));
			RequestParams p = new RequestParams(params);
			// The progress dialog opens before signing, so the catch below closes it before it
			// shows the error.
			dialogHelper.showDialog(this.getString(R.string.string_submitting_data), this.getString(R.string.string_please_wait), SweetAlertDialog.PROGRESS_TYPE);
			try {
				// Signed over every parameter put above, including workingdays when present, but
				// not over the signature itself.
				p.put("signature",
						SignUtil.signRequest(ServerUrlcConstants.getNewLineUrl(), params));
				HttpHelper.post(ServerUrlcConstants.getNewLineUrl(), p,
						new ReleaseRouteResponseHandler(this));
			} catch (Exception e) {
				if (dialogHelper.getDialog().isShowing()) {
					dialogHelper.getDialog().dismiss();
				}
				dialogHelper.showDialog("",
						this.getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
			}
		}
	}

	final void exchangeLocations(){
		// The old start is kept in a local first because setting 7001 overwrites the field. With
		// start A and end B, the start becomes B and then the end becomes the saved A. A missing
		// tip on either side leaves the other label empty.
		Tip startTip = this.getStartTip();
		setLocationTip(7001, getEndTip());
		setLocationTip(7002, startTip);
	}
	final long getStartTimeMillis(){
		return startTimeMillis;
	}
	final Tip getStartTip(){
		return startTip;
	}
	final Tip getEndTip(){
		return endTip;
	}
	private boolean validateInput(){
		// The checks run in a fixed order and stop at the first failure, each with its own
		// warning: start label, end label, time label, equal labels, then weekdays for cycle 0.
		if(startLocationView.getText().length() == 0){
			dialogHelper.showDialog(this.getString(R.string.string_notice), this.getString(R.string.string_choose_start_location), SweetAlertDialog.WARNING_TYPE);
		}else if(endLocationView.getText().length() == 0){
			dialogHelper.showDialog(this.getString(R.string.string_notice), this.getString(R.string.string_choose_end_location), SweetAlertDialog.WARNING_TYPE);
		}else if(timeView.getText().length() == 0){
			dialogHelper.showDialog(this.getString(R.string.string_notice), this.getString(R.string.string_date_picker_title_hour), SweetAlertDialog.WARNING_TYPE);
		}else if(startLocationView.getText().equals(endLocationView.getText())){
			dialogHelper.showDialog(this.getString(R.string.string_notice), this.getString(R.string.string_error_start_same_end), SweetAlertDialog.WARNING_TYPE);
		}else{
			if(cycleType==0){
				Boolean[] arr = getWeekdayChecks();
				boolean selected = false;
				for(int i=0;i<arr.length;i++){
					if(arr[i]){
						selected = true;
						break;
					}
				}
				if(selected){
					return true;
				}else{
					dialogHelper.showDialog(this.getString(R.string.string_notice), this.getString(R.string.string_please_select_weekday), SweetAlertDialog.WARNING_TYPE);
				}
				
			}else{
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, such as a cancelled picker, leaves both places as they were.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 7001:
				// A missing extra gives null, and setLocationTip then clears that label.
				Parcelable startTip = data.getParcelableExtra("locationTip") != null ? data
						.getParcelableExtra("locationTip") : null;
				setLocationTip(7001, (Tip) startTip);

				break;
			case 7002:
				Parcelable endTip = data.getParcelableExtra("locationTip") != null ? data
						.getParcelableExtra("locationTip") : null;
				setLocationTip(7002, (Tip) endTip);
				break;

			default:
				break;
			}
		}

	}

	@Override
	protected void onPause() {
		// Release happens on pause and again on destroy; setting the field to null makes the
		// second pass skip it.
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destroy();
		}
		locationManager = null;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destroy();
		}
		locationManager = null;
		super.onDestroy();
	}
}
