/*
 * Handles the reply to an appraisal submission and reports the outcome through the activity's
 * dialog helper. A reply whose code is "000000" shows a success dialog, and that dialog's confirm
 * button finishes the activity. Any other code shows the server's msg, or an empty message if
 * there is none. Transport failures and unreadable replies show warnings instead.
 */
package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AppraiseResponseHandler extends JsonHttpResponseHandler {

	final AppraiseActivity activity;

	AppraiseResponseHandler(AppraiseActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		// An error body means the server did answer, so it gets the request-failed warning; no
		// body at all gets the connection-lost warning.
		if (errorResponse != null) {
			Log.d(activity.logTag + "failure", errorResponse.toString());
			activity.dialogHelper.showDialog("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
		} else {
			activity.dialogHelper.showDialog("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONObject responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		Log.d(activity.logTag + "success", String.valueOf(responseBody));
		try {
			// If the code field is missing, getString throws JSONException, so the reply ends up
			// in the parse-error dialog below.
			if (responseBody != null
					&& responseBody.getString("code").equals("000000")) {
				// 成功
				activity.dialogHelper.showDialog(
						activity.getString(R.string.string_appraise_success),
						"", SweetAlertDialog.SUCCESS_TYPE);
				// The listener is attached right after showDialog so that it goes on the success
				// dialog that call displayed.
				activity.dialogHelper.getDialog()
						.setConfirmClickListener(new AppraiseDismissListener(this));
			} else {
				// 返回错误信息
				String msg = "";
				if (responseBody != null && responseBody.has("msg")) {
					msg = responseBody.getString("msg");
				}
				activity.dialogHelper.showDialog("", msg, SweetAlertDialog.WARNING_TYPE);
			}
		} catch (JSONException e) {
			activity.dialogHelper.showDialog("",
					activity.getString(R.string.string_error_data_analyzing_failed),
					SweetAlertDialog.ERROR_TYPE);
		}
	}

}
