/*
 * Handles the server reply to saving one personal field on PersonalBaseInfoDetailActivity. It
 * keeps the popup's result Intent and its type. On a success code it closes the popup, copies the
 * value into the activity's owner model and binds the screen again. Failures and non-success
 * replies are shown in the activity's notice dialog, and the model is left unchanged.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoUpdateHandler extends JsonHttpResponseHandler {

	final PersonalBaseInfoDetailActivity activity;
	/**
	 * Matches the Intent's "type" extra and decides which extra is read on success.
	 */
	final int infoType;
	final Intent intent;

	PersonalInfoUpdateHandler(PersonalBaseInfoDetailActivity context,
			int type, Intent data) {
		activity = context;
		infoType = type;
		intent = data;
	}

	/**
	 * For a failure with a text body, a body means the server replied, so the server-error string
	 * is shown. A null body is reported as a lost connection.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		if (responseString != null) {
			Log.d(activity.pageTag + "failure", responseString.toString());
			activity.noticeDialog.showNotice(
					"网络请求失败",
					activity.getString(R.string.string_error_disconnect_server),
					SweetAlertDialog.WARNING_TYPE);
		} else {
			activity.noticeDialog.showNotice("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
		}
	}

	/**
	 * For a failure with a JSON body, a body gives a generic request-failed notice, and a null
	 * body gives the lost-connection notice.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject errorMessage) {
		super.onFailure(statusCode, headers, throwable, errorMessage);
		if (errorMessage != null) {
			Log.d(activity.pageTag + "failure", errorMessage.toString());
			activity.noticeDialog.showNotice("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
		} else {
			activity.noticeDialog.showNotice("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		Log.d(activity.pageTag + "success", String.valueOf(response));
		try {
			// The reply only counts as a success when "code" equals "000000". getString throws
			// JSONException if the key is missing, and that goes to the catch below.
			if (response != null
					&& response.getString("code").equals("000000")) {
				if (activity.infoInputPopup != null) {
					if (activity.infoInputPopup.isShowing()) {
						activity.infoInputPopup.dismiss();
					}
				}
				if (infoType == 1) {
					activity.ownerModel.setNickName(intent
							.getStringExtra("nickname"));
				} else if (infoType == 2) {
					// The gender string, "1" or "2", is parsed into an int here.
					activity.ownerModel.setSex(Integer.valueOf(intent
							.getStringExtra("gender")));
				} else if (infoType == 3) {
					// Falls back to 0 when the extra is missing.
					activity.ownerModel.setBirthday(intent.getLongExtra(
							"birthday", 0l));
				} else if (infoType == 4) {
					activity.ownerModel.setWeiXin(intent
							.getStringExtra("weixin"));
				}
				 else if (infoType == 6) {
				 // Marital status is stored as its string code, unlike gender.
				 activity.ownerModel.setEmotion(intent.getStringExtra("maritialStatus"));
				 }

				activity.bindOwnerInfo(activity.ownerModel);
			} else {
				// If the body has no "msg", an empty message is shown.
				String info = "";
				if (response != null && response.has("msg")) {
					info = response.getString("msg");
				}
				activity.noticeDialog.showNotice("", info, SweetAlertDialog.WARNING_TYPE);

			}

		} catch (JSONException e) {
			activity.noticeDialog.showNotice(
					"",
					activity.getString(R.string.string_error_data_analyzing_failed),
					SweetAlertDialog.ERROR_TYPE);
		}
	}

}
