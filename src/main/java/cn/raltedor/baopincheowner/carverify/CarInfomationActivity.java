/*
 * Shows the owner's car verification status and opens the car's basic info and verification
 * screens from two rows. On every resume it posts a signed request for the user's car info, so the
 * status is fetched again after returning from another screen. The response handler is given this
 * activity, and showAuthStatus renders a returned model. The click listener is built in the
 * constructor, so it exists before onCreate attaches it to the back view and both rows.
 */
package cn.raltedor.baopincheowner.carverify;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.modul.CarInfoModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 车辆信息
 * 
 */
public class CarInfomationActivity extends Activity {

	CarInfoModel carInfo;
	private View.OnClickListener clickListener;
	MessageDialogHelper noticeDialog = new MessageDialogHelper(
			this);
	String logTag = "car_info";

	/**
	 * Creating the listener needs only the instance, not the views, so it can happen before
	 * onCreate.
	 */
	public CarInfomationActivity() {
		this.clickListener = new CarInfomationClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 请求车辆信息
		requestCarInfo();
	}

	/**
	 * Signs the user id, secret id and a millisecond timestamp against the car info URL, then
	 * posts them with the signature added as a further parameter.
	 */
	private void requestCarInfo() {
		Map<String, String> urlParamsMap = new HashMap<String, String>();
		urlParamsMap.put("userId", Cookies.getUid());
		urlParamsMap
				.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		urlParamsMap.put("timeStamp",
				Long.toString(System.currentTimeMillis()));
		RequestParams params = new RequestParams(urlParamsMap);
		try {
			String signString = SignUtil.signRequest(
					ServerUrlcConstants.getCarInfoUrl(), (HashMap) urlParamsMap);
			params.put("signature", signString);
			HttpHelper.post(ServerUrlcConstants.getCarInfoUrl(),
					params, new CarInfoFetchHandler(this));
		} catch (Exception e) {
			// A failure while signing or posting dismisses a visible notice dialog and shows a
			// generic network error.
			if (noticeDialog.getDialog().isShowing()) {
				noticeDialog.getDialog().dismiss();
			}
			noticeDialog.showAlert("",
					getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_infomation);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(getString(R.string.string_center_carinfo));

		TextView leftView = (TextView) findViewById(R.id.tv_left);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(clickListener);

		RelativeLayout baseInforLayout = (RelativeLayout) findViewById(R.id.rl_car_baseinfo);
		RelativeLayout verifyLayout = (RelativeLayout) findViewById(R.id.rl_car_verify);
		baseInforLayout.setOnClickListener(clickListener);
		verifyLayout.setOnClickListener(clickListener);
	}

	/**
	 * 显示车辆验证状态
	 * 
	 */
	final void showAuthStatus(CarInfoModel model) {
		// Each auth value from 0 to 3 picks its own status string. Any other value, or a null
		// model, leaves the text as it was.
		if (model != null) {
			TextView verifyView = (TextView) findViewById(R.id.tv_car_auth);
			if (model.getCarAuth() == 0) {
				verifyView.setText(getString(R.string.string_car_verify_status_null));
			} else if (model.getCarAuth() == 1) {
				verifyView.setText(getString(R.string.string_car_verify_status_verifing));
			} else if (model.getCarAuth() == 2) {
				verifyView.setText(getString(R.string.string_car_verify_status_verify_failed));
			} else if (model.getCarAuth() == 3) {
				verifyView.setText(getString(R.string.string_car_verify_status_verify_success));
			}
		}
	}

}
