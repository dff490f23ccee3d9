package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * On code "000000", shows a success dialog whose listener closes the appraisal screen. Otherwise
 * shows the server's msg, or an empty one.
 */
class AppraiseResponseHandler extends com.loopj.android.http.o {

	final AppraiseActivity activity;

	AppraiseResponseHandler(AppraiseActivity activity_) {
		activity = activity_;
	}

	/**
	 * A JSON error body gives the request-failed message; no body gives the connection-lost
	 * message.
	 */
	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.a(statusCode, headers, throwable, errorResponse);
		if (errorResponse != null) {
			Log.d(activity.logTag + "failure", errorResponse.toString());
			activity.messageDialog.showDialog("", "网络请求失败", 3);
		} else {
			activity.messageDialog.showDialog("", "网络连接中断", 3);
		}
	}

	@Override
	public void a(int statusCode, Header[] headers,
			JSONObject responseBody) {
		super.a(statusCode, headers, responseBody);
		Log.d(activity.logTag + "success", responseBody.toString());
		try {
			if (responseBody != null
					&& responseBody.getString("code").equals("000000")) {
				// 成功
				activity.messageDialog.showDialog(
						activity.getString(R.string.string_appraise_success),
						"", 2);
				activity.messageDialog.getDialog()
						.a(new AppraiseDismissListener(this));
			} else {
				// 返回错误信息
				String msg = "";
				if (responseBody.has("msg")) {
					msg = responseBody.getString("msg");
				}
				activity.messageDialog.showDialog("", msg, 3);
			}
		} catch (JSONException e) {
			activity.messageDialog.showDialog("",
					activity.getString(R.string.string_error_data_analyzing_failed),
					1);
		}
	}

}
