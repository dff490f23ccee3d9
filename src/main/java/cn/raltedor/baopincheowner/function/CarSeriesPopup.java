/*
 * Full-screen popup for picking a car model in two steps, with a brand list and a separate series
 * list. requestBrands posts a signed request whose handler fills the brand adapter. Tapping a
 * brand calls requestSeriesByBrand, whose handler fills the series adapter and reveals its list.
 * Tapping a series sends the choice to the car-detail activity. The adapters, series list view,
 * dialog helper, activity and log tag are package-private so that the listener and handler classes
 * can read them through their popup reference. The constructor requests no data; the brand request
 * starts only when requestBrands is called.
 */
package cn.raltedor.baopincheowner.function;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/***
 * 汽车品牌选择弹窗
 */
public class CarSeriesPopup extends PopupWindow {

	/**
	 * Prefix for the handlers' debug logs, which append "success" or "failure" to it.
	 */
	String logTag = "popseries";
	Activity activity;
	private LayoutInflater inflater;
	private View contentView;
	/**
	 * These listeners are created during field initialisation and only store this reference, so
	 * they need nothing the constructor sets up.
	 */
	private AdapterView.OnItemClickListener brandItemClickListener = new CarBrandItemClickListener(this);
	private AdapterView.OnItemClickListener seriesItemClickListener = new CarSeriesItemClickListener(this);
	private View.OnClickListener closeClickListener = new CarSeriesPopupClickListener(this);
	MessageDialogHelper dialogHelper;
	CarBrandAdapter brandAdapter;
	CarSeriesAdapter seriesAdapter;
	ListView seriesListView;
	
	/**
	 * Overwritten by each construction, so it refers to the most recently created popup.
	 */
	public static CarSeriesPopup instance;
	
	public CarSeriesPopup(Activity activity) {
		this.dialogHelper = new MessageDialogHelper(activity);
		this.activity = activity;
		instance = this;
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater.inflate(R.layout.popup_carseries, null);
		this.setContentView(this.contentView);
		
		// 初始化界面控件
		TextView tvTitle = (TextView) this.contentView
				.findViewById(R.id.tv_title);
		TextView btnLeft = (TextView) this.contentView
				.findViewById(R.id.tv_left);
		// The right button is only made visible; no listener is attached to it here.
		TextView btnRight = (TextView) this.contentView
				.findViewById(R.id.tv_right);
		tvTitle.setText(this.activity.getString(
				R.string.string_car_model));
		
		tvTitle.setVisibility(View.VISIBLE);
		btnLeft.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.VISIBLE);
		btnLeft.setOnClickListener(this.closeClickListener);
		
		// 初始化列表
		this.brandAdapter = new CarBrandAdapter(this.activity);
		ListView carListView = (ListView) this.contentView.findViewById(R.id.lv_car_series);
		carListView.setAdapter(this.brandAdapter);
		carListView.setOnItemClickListener(this.brandItemClickListener);
		
		// 初始化子列表
		this.seriesAdapter = new CarSeriesAdapter(this.activity);
		// The series list is a separate view that CarSeriesResponseHandler sets to visible once a
		// non-empty series reply arrives.
		this.seriesListView = (ListView)this.contentView.findViewById(R.id.lv_car_series_child);
		this.seriesListView.setAdapter(this.seriesAdapter);
		this.seriesListView.setOnItemClickListener(this.seriesItemClickListener);
		
		this.applyPopupStyle();
	}

	/**
	 * 设置弹窗相关的属性
	 */
	private void applyPopupStyle() {
		// 设置弹窗宽高
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.popup_boittom_in_out);
		// 设置弹窗外部可点击
		this.setOutsideTouchable(true);
		// 设置弹窗的背景
		this.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		this.setFocusable(true);
	}
	
	
	public void requestBrands() {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		// The timestamp is in milliseconds and goes into the same map that is signed, so the
		// signature covers it.
		paramsMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
		RequestParams params = new RequestParams(paramsMap);
		try {
			// The signature is computed over the URL and the map before it is added to params, so
			// it is not itself part of the signed input.
			String signature = SignUtil.signRequest(ServerUrlcConstants.getAllBrandUrl(), paramsMap);
			params.put("signature", signature);
			HttpHelper.post(ServerUrlcConstants.getAllBrandUrl(), params, new CarBrandResponseHandler(this));
		} catch (Exception e) {
			if (this.dialogHelper.getDialog().isShowing()) {
				this.dialogHelper.getDialog().dismiss();
			}
			this.dialogHelper.showMessage("", this.activity.getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
	
	public void requestSeriesByBrand(String brandId) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Uses the same parameters and signing as requestBrands plus the brand id, so the brand id
		// is covered by the signature.
		paramsMap.put("brandId", brandId);
		paramsMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
		paramsMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
		RequestParams params = new RequestParams(paramsMap);
		try {
			String signature = SignUtil.signRequest(ServerUrlcConstants.getAllSeriesByBrandId(), paramsMap);
			params.put("signature", signature);
			HttpHelper.post(ServerUrlcConstants.getAllSeriesByBrandId(), params, new CarSeriesResponseHandler(this));
		} catch (Exception e) {
			if (this.dialogHelper.getDialog().isShowing()) {
				this.dialogHelper.getDialog().dismiss();
			}
			this.dialogHelper.showMessage("", this.activity.getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
	

}
