/*
 * Handles the reply to the popup's series-by-brand request. A reply whose code field equals
 * "000000" and holds a non-empty response array becomes series models. These replace the series
 * adapter's items, and the series list is made visible. Other replies, failures and parse errors
 * surface as messages. The handler mirrors the brand handler except for the raw-text failure path
 * and the visibility change.
 */
package cn.raltedor.baopincheowner.function;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.CarSeriesModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarSeriesResponseHandler extends JsonHttpResponseHandler {

	final CarSeriesPopup popup;
	
	CarSeriesResponseHandler(CarSeriesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		// Unlike the other failure paths, a raw-text error body is shown as a long toast rather
		// than through the dialog helper. A null body is reported as a lost connection.
		if (responseString != null) {
			Log.d(this.popup.logTag + "failure", responseString);
			Toast.makeText(this.popup.activity, "网络请求失败" + responseString, Toast.LENGTH_LONG).show();
		} else {
			popup.dialogHelper.showMessage("", "网络连接中断",
					SweetAlertDialog.WARNING_TYPE);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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
			if (jsonObject != null && jsonObject.getString("code").equals("000000")) {
				// 获取数据成功,开始解析数据
				JSONArray jsonArray = jsonObject.getJSONArray("response");
				// An empty array leaves both the list's visibility and the previous series items
				// unchanged.
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<CarSeriesModel> seriesList = new ArrayList<CarSeriesModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject subJsonObject = jsonArray.getJSONObject(i);
						seriesList.add(new CarSeriesModel(subJsonObject));
					}
					// 返回的结果插入适配器
					popup.seriesListView.setVisibility(View.VISIBLE);
					popup.seriesAdapter.setItems(seriesList);
				}
			} else {
				// A non-success reply without msg shows an empty warning, while a missing code
				// field goes to the parse-error dialog instead.
				String msg = jsonObject != null && jsonObject.has("msg") ? jsonObject.getString("msg") : "";
				popup.dialogHelper.showMessage("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			popup.dialogHelper.showMessage("", popup.activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
