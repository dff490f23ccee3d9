/*
 * Handles the JSON reply for one page of wallet income history. On success it turns each list
 * entry into a model, ends the refresh indicator implied by the page number, and passes a
 * non-empty page to the activity while advancing its page counter. An error code, a parse error or
 * a failed request instead shows an alert. The page counter moves forward only after a page that
 * actually held entries.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.modul.IncomeHistoryModel;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WalletHistoryResponseHandler extends JsonHttpResponseHandler {

	final MyWalletActivity activity;

	WalletHistoryResponseHandler(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
		if (response != null) {
			// With a body the alert reports a failed request; without a body it reports an
			// interrupted connection.
			Log.d(activity.walletTag + "failure", response.toString());
			activity.dialogHelper.showAlert("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
		} else {
			activity.dialogHelper.showAlert("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
		}
		// A failed page also ends the spinner that asked for it.
		if (activity.refreshLayout != null) {
			activity.refreshLayout.endRefreshing();
			activity.refreshLayout.endLoadingMore();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.walletTag + "success", String.valueOf(response));
		// 获取钱包历史
		try {
			// Only a code equal to the string 000000 counts as success; a missing code field
			// throws JSONException and ends in the parse-error alert.
			if (response != null && response.getString("code").equals("000000")) {
				// 成功
				JSONObject responseData = response.getJSONObject("response");
				// A successful reply without a list leaves both indicators running and the page
				// counter unchanged.
				if (responseData.has("list")) {
					JSONArray list = responseData.getJSONArray("list");
					ArrayList<IncomeHistoryModel> historyList = new ArrayList<IncomeHistoryModel>();
					for (int i = 0; i < list.length(); i++) {
						JSONObject item = list.getJSONObject(i);
						historyList.add(new IncomeHistoryModel(item));
					}
					if (activity.refreshLayout != null) {
						if (activity.pageNum == 1) {
							activity.refreshLayout.endRefreshing();
						} else {
							activity.refreshLayout.endLoadingMore();
						}
					}

					if (historyList.size() > 0) {
						activity.showHistory(historyList);
						activity.pageNum++;
					}
				}
			} else {
				// 错误
				String errMsg = response != null && response.has("msg") ? response.getString("msg") : "";
				activity.dialogHelper.showAlert("", errMsg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			activity.dialogHelper.showAlert("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
