/*
 * Handles the reply to the popup's brand-list request. A reply whose code field equals "000000" is
 * turned into brand models that replace the brand adapter's items. Transport failures, non-success
 * replies and unparsable JSON each end in a message dialog through the popup's shared dialog
 * helper. The handler reads the popup's log tag, dialog helper, adapter and activity directly, so
 * these package-private fields must be set before a reply arrives.
 */
package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.CarBrandModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarBrandResponseHandler extends JsonHttpResponseHandler {

	final CarSeriesPopup popup;
	
	CarBrandResponseHandler(CarSeriesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// A raw-text failure shows the server text appended to the message, while a null body is
		// reported as a lost connection.
		if (responseString != null) {
			Log.d(this.popup.logTag + "failure", responseString);
			popup.dialogHelper.showMessage("", "网络请求失败" + responseString,
					SweetAlertDialog.WARNING_TYPE);
		} else {
			popup.dialogHelper.showMessage("", "网络连接中断",
					SweetAlertDialog.WARNING_TYPE);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (errorResponse != null) {
			Log.d(this.popup.logTag + "failure", errorResponse.toString());
			popup.dialogHelper.showMessage("", "网络请求失败",
					SweetAlertDialog.WARNING_TYPE);
		} else {
			popup.dialogHelper.showMessage("", "网络连接中断",
					SweetAlertDialog.WARNING_TYPE);
		}
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Log.d(this.popup.logTag + "success", String.valueOf(jsonObject));
		try {
			// A missing code field throws JSONException and lands in the catch, so the parse-error
			// dialog is shown rather than the msg dialog.
			if (jsonObject != null && jsonObject.getString("code").equals("000000")) {
				// 获取数据成功,开始解析数据
				JSONArray jsonArray = jsonObject.getJSONArray("response");
				// An empty array leaves the adapter untouched, so the brands already listed stay
				// on screen.
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<CarBrandModel> brands = new ArrayList<CarBrandModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject subJsonObject = jsonArray.getJSONObject(i);
						brands.add(new CarBrandModel(subJsonObject));
					}
					// 返回的结果插入适配器
					popup.brandAdapter.setItems(brands);
				}
			} else {
				// A non-success reply without a msg field still opens the warning dialog, with an
				// empty message.
				String msg = jsonObject != null && jsonObject.has("msg") ? jsonObject.getString("msg") : "";
				popup.dialogHelper.showMessage("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			popup.dialogHelper.showMessage("", popup.activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
