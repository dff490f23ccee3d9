/*
 * Handles a paged order-request reply for OrderRequestActivity. The refresh indicator is ended
 * first on both outcomes. A reply whose code field equals "000000" has its response.result array
 * turned into order models. Each model is built empty and given a route from reserveLine and a
 * user from passener, then the list is passed to the request adapter with the page that was asked
 * for. Other replies and parse errors surface through the activity's dialog helper.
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

class OrderRequestPageResponseHandler extends JsonHttpResponseHandler {

	final OrderRequestActivity activity;

	OrderRequestPageResponseHandler(OrderRequestActivity activity) {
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

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		this.activity.finishRefresh();
		Log.d(this.activity.tag + "success", String.valueOf(jsonObject));
		try {
			if (jsonObject != null && jsonObject.getString("code").equals("000000")) {
				// 获取数据成功,开始解析数据
				JSONArray jsonArray = jsonObject.getJSONObject("response").getJSONArray("result");
				Log.d("json_array", jsonArray.toString());
				ArrayList<OrderModel> newOrders = new ArrayList<OrderModel>();
				if (jsonArray != null && jsonArray.length() > 0) {
					Log.d("order_mPageNum", Integer.toString(this.activity.pageNum));
					// If any entry lacks reserveLine or passener, the JSONException discards the
					// whole batch. pageNum does not move in that case, since the increment comes
					// after the loop.
					for (int i = 0; i < jsonArray.length(); i++) {
						// 一条订单数据
						OrderModel orderModel = new OrderModel();
						RouteModel routeModel = new RouteModel(jsonArray.getJSONObject(i).getJSONObject("reserveLine"));
						UserModel userModel = new UserModel(jsonArray.getJSONObject(i).getJSONObject("passener"));
						orderModel.setRoute(routeModel);
						orderModel.setmUserModel(userModel);
						newOrders.add(orderModel);
					}
				}
				// The adapter receives the page that was asked for, so page 1 replaces the list; pageNum
				// then advances after a non-empty page only.
				this.activity.requestAdapter.setOrders(newOrders, this.activity.pageNum);
				if (newOrders.size() > 0) this.activity.pageNum++;
				this.activity.requestAdapter.notifyDataSetChanged();
			} else {
				// A non-success reply without msg shows an empty warning and leaves pageNum and
				// the adapter unchanged.
				String msg = jsonObject != null && jsonObject.has("msg") ? jsonObject.getString("msg") : "";
				this.activity.dialogHelper.showMessage("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			this.activity.finishRefresh();
			this.activity.dialogHelper.showMessage("", this.activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
