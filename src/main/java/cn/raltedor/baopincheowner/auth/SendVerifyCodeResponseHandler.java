/*
 * Callback for the send-verification-code request started from RegisterActivity. It never changes
 * the activity's state; it only logs the reply and raises a SweetAlert through activity.showAlert.
 * The loopj client decides which callback runs: onFailure for a failed request or error status,
 * onSuccess for a parsed JSON body.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the send-verification-code reply. Success shows a confirmation alert, and a server error
 * shows its msg.
 */
class SendVerifyCodeResponseHandler extends JsonHttpResponseHandler {

	final RegisterActivity activity;

	SendVerifyCodeResponseHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject response) {
		super.onFailure(statusCode, headers, throwable, response);
		// The body is only logged. The user always sees the same check-connection alert, whatever
		// the status.
		if (response != null) {
			// 返回失败信息
			Log.d("user_registsuccess", response.toString());
		}
		// The message concatenates two string resources with no separator between them.
		activity.showAlert(activity.getString(R.string.string_notice), activity
				.getString(R.string.string_erroe_request_data)
				+ activity.getString(R.string.string_check_connection), SweetAlertDialog.ERROR_TYPE);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d("statusCode", Integer.toString(statusCode));
		Log.d("register_sendcode", String.valueOf(response));
		try {
			// Success needs a non-null body whose code equals the string 000000. A null body falls
			// into the else branch and shows nothing, because the msg check also needs a non-null
			// body.
			if (response != null && response.getString("code").equals("000000")) {
				activity.showAlert("",
						activity.getString(R.string.string_send_verify_code_success), SweetAlertDialog.SUCCESS_TYPE);
			} else {
				// A non-success reply without a msg field shows nothing.
				if (response != null && response.has("msg")) {
					String errorMsg = response.getString("msg");
					// WARNING_TYPE marks a refusal by the server, while transport and parse
					// failures use ERROR_TYPE.
					activity.showAlert(activity.getString(R.string.string_notice), errorMsg, SweetAlertDialog.WARNING_TYPE);
				}
			}
		} catch (JSONException e) {
			// Reached when code or msg is missing or not a string.
			activity.showAlert(activity.getString(R.string.string_error_notice),
					activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
		}
	}
}
