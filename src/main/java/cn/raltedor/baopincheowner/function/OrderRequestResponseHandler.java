/*
 * Handles the nearby-order reply for OrderRequestActivity. The refresh indicator is ended on both
 * outcomes. A reply whose code field equals "000000" yields one order model per entry, built from
 * the entry's line, user and dis values. The list then goes to the request adapter with the
 * activity's pageNum. Non-success replies and parse errors are reported through the activity's
 * dialog helper.
 */
package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.OrderModel;
import cn.raltedor.baopincheowner.modul.RouteModel;
import cn.raltedor.baopincheowner.modul.UserModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderRequestResponseHandler extends JsonHttpResponseHandler {

	final OrderRequestActivity activity;
	
	OrderRequestResponseHandler(OrderRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		this.activity.finishRefresh();
		if (errorResponse != null) {
			Log.d(this.activity.tag + "failure", errorResponse.toString());
			this.activity.dialogHelper.showMessage("", "网络请求失败",
					SweetAlertDialog.WARNING_TYPE);
		} else {
			this.activity.dialogHelper.showMessage("", "网络连接中断",
					SweetAlertDialog.WARNING_TYPE);
		}
	}
	
	/**
	 * "response" is read here as a bare array, and pageNum is not advanced. setOrders receives
	 * the current pageNum as it is.
	 */
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		Log.d(this.activity.tag + "success", String.valueOf(jsonObject));
		this.activity.finishRefresh();
		try {
			if (jsonObject != null
					&& jsonObject.getString("code").equals("000000")) {
				// 获取数据成功,开始解析数据
				JSONArray jsonArray = jsonObject.getJSONArray("response");
				Log.d("json_array", jsonArray.toString());
				ArrayList<OrderModel> newOrders = new ArrayList<OrderModel>();
				// An empty array still reaches setOrders as an empty list, which the adapter
				// receives with the current pageNum.
				if (jsonArray != null && jsonArray.length() > 0) {
					Log.d("order_mPageNum", Integer.toString(this.activity.pageNum));
					// Any entry missing line, user or dis aborts the loop with JSONException, so
					// none of the parsed orders reach the adapter.
					for (int i = 0; i < jsonArray.length(); i++) {
						OrderModel orderModel = new OrderModel();
						// 一条订单数据
						RouteModel routeModel = new RouteModel(jsonArray.getJSONObject(i).getJSONObject("line"));
						// The entry's top-level dis number is stored on the route as its
						// between-distance; a missing or non-numeric dis throws JSONException.
						routeModel.setBetweenDistance(jsonArray.getJSONObject(i).getDouble("dis"));
						UserModel userModel = new UserModel(jsonArray.getJSONObject(i).getJSONObject("user"));
						orderModel.setRoute(routeModel);
						orderModel.setmUserModel(userModel);
						newOrders.add(orderModel);
					}
				}
				this.activity.requestAdapter.setOrders(newOrders, this.activity.pageNum);
				this.activity.requestAdapter.notifyDataSetChanged();
			} else {
				// A non-success reply without msg shows an empty warning and leaves the adapter as
				// it was.
				String msg = jsonObject != null && jsonObject.has("msg") ? jsonObject.getString("msg") : "";
				this.activity.dialogHelper.showMessage("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			this.activity.finishRefresh();
			this.activity.dialogHelper.showMessage("", this.activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
