package cn.raltedor.baopincheowner.function;

import android.util.Log;

import cn.raltedor.baopincheowner.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the release reply. Code "000000" closes the release screen. Any other code shows the
 * server's msg, or an empty message when there is no msg.
 */
class ReleaseRouteResponseHandler extends com.loopj.android.http.o {

	final ReleaseRouteActivity activity;

	ReleaseRouteResponseHandler(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	/**
	 * A dialog left open is dismissed first. A JSON error body gives the request-failed message;
	 * no body gives the connection-lost message.
	 */
	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.a(statusCode, headers, throwable, errorResponse);
		if (activity.messageDialog.getDialog().isShowing()) {
			activity.messageDialog.getDialog().dismiss();
		}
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
		if (activity.messageDialog.getDialog().isShowing()) {
			activity.messageDialog.getDialog().dismiss();
		}
		try {
			if (responseBody != null
					&& responseBody.getString("code").equals("000000")) {
				// 成功
				activity.finish();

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
