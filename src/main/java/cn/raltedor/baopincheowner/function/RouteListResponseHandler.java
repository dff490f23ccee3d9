/*
 * Handles one page of the route list for RouteActivity and remembers which page it asked for. It
 * ends the refresh spinners first. On code "000000" it turns each entry of response.list into a
 * RouteModel, hands the batch and page index to the adapter, and bumps the activity's currentPage.
 * Other codes show the server's msg, transport failures show a network warning, and JSON errors
 * show a parse-error dialog.
 */
package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.RouteModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RouteListResponseHandler extends JsonHttpResponseHandler {

	final RouteActivity activity;
	/**
	 * Fixed for each request, so a reply is applied to the page it was requested for even if
	 * currentPage changed in the meantime.
	 */
	final int pageIndex;

	RouteListResponseHandler(RouteActivity activity_, int pageIndex_) {
		activity = activity_;
		pageIndex = pageIndex_;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		activity.stopRefreshing();
		if (errorResponse != null) {
			Log.d(activity.logTag + "failure", errorResponse.toString());
			activity.messageDialog.showDialog("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
		} else {
			activity.messageDialog.showDialog("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		Log.d(activity.logTag + "success", String.valueOf(responseBody));
		// Called before parsing, so the spinners stop on every success path, including the
		// server-error branch and the early return.
		activity.stopRefreshing();
		try {
			if (responseBody != null
					&& responseBody.getString("code").equals("000000")) {
				// 成功
				JSONObject infoObject = responseBody.getJSONObject("response");
				JSONArray infoArray = infoObject.getJSONArray("list");
				ArrayList<RouteModel> routes = new ArrayList<RouteModel>();
				// An empty page 1 clears the routes. An empty later page returns without touching
				// the adapter or currentPage, so the next load-more asks for the same page again.
				if (infoArray.length() > 0 || pageIndex == 1) {
					for (int i = 0; i < infoArray.length(); i++) {
						JSONObject singleObject = infoArray.getJSONObject(i);
						RouteModel route = new RouteModel(singleObject);
						routes.add(route);
					}
					activity.routeAdapter.setRoutes(routes, pageIndex);
					activity.routeAdapter.notifyDataSetChanged();
					// Advances after each page shown. For example, once page 1 loads,
					// currentPage is 2 and the next load-more requests page 2.
					activity.currentPage++;
				} else {
					// Returning here also skips the adapter refresh; the spinners were already
					// stopped above.
					return;
				}

			} else {
				// 返回错误信息
				String msg = "";
				if (responseBody != null && responseBody.has("msg")) {
					msg = responseBody.getString("msg");
				}
				activity.messageDialog.showDialog("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			activity.messageDialog.showDialog("",
					activity.getString(R.string.string_error_data_analyzing_failed),
					SweetAlertDialog.ERROR_TYPE);
		}
	}

}
