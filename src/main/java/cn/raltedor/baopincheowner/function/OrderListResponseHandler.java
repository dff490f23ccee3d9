package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;
import cn.raltedor.baopincheowner.modul.OrderModel;
import cn.raltedor.baopincheowner.modul.RouteModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表请求响应
 */
class OrderListResponseHandler extends JsonHttpResponseHandler {

	final OrderActivity activity;
	/**
	 * Handed to adapter.updateOrders with each successful result; this handler never changes it.
	 */
	final int pageNum;

	OrderListResponseHandler(OrderActivity activity, int pageNum) {
		this.activity = activity;
		this.pageNum = pageNum;
	}

	/**
	 * A non-null JSON body means the server answered with an error, and a null one is shown as a
	 * lost connection. The loading indicator is closed either way.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		this.activity.finishRefresh();
		if (errorResponse != null) {
			Log.d(this.activity.tag + "failure", errorResponse.toString());
			this.activity.dialogHelper.showMessage("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
		} else {
			this.activity.dialogHelper.showMessage("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject jsonObject) {
		super.onSuccess(statusCode, headers, jsonObject);
		this.activity.finishRefresh();
		Log.d(this.activity.tag + "success", String.valueOf(jsonObject));
		try {
			if (jsonObject != null
					&& jsonObject.getString("code").equals("000000")) {
				// 获取数据成功,开始解析数据
				JSONArray jsonArray = jsonObject.getJSONObject("response")
						.getJSONArray("list");
				Log.d("json_array", jsonArray.toString());
				ArrayList<OrderModel> newOrders = new ArrayList<OrderModel>();
				// currentPage only advances on a non-empty page. An empty reply leaves the next
				// request on the same page, while the adapter still receives an empty list.
				if (jsonArray != null && jsonArray.length() > 0) {
					// 当获取到了新的数据页面号加1
					this.activity.currentPage++;
					Log.d("order_mPageNum",
							Integer.toString(this.activity.currentPage));
					for (int i = 0; i < jsonArray.length(); i++) {
						// Each entry must hold "order", "line" and "user" objects. If any is
						// missing, the whole batch goes to the JSONException path after currentPage
						// has already moved.
						OrderModel orderModel = new OrderModel(
								jsonArray.getJSONObject(i).getJSONObject(
										"order"));
						// 一条订单数据
						RouteModel routeModel = new RouteModel(jsonArray
								.getJSONObject(i).getJSONObject("line"));
						CarOwnerModel ownerModel = new CarOwnerModel(jsonArray
								.getJSONObject(i).getJSONObject("user"));
						orderModel.setRoute(routeModel);
						orderModel.setOwnerModel(ownerModel);
						newOrders.add(orderModel);
					}
				}
				this.activity.adapter.updateOrders(newOrders, this.pageNum);
				this.activity.adapter.notifyDataSetChanged();
			} else {
				String msg = jsonObject != null && jsonObject.has("msg") ? jsonObject
						.getString("msg") : "";
				this.activity.dialogHelper.showMessage("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			this.activity.dialogHelper.showMessage("", this.activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
