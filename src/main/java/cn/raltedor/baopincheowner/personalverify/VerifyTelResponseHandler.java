/*
 * Handles the reply to the phone verification submitted from MobileVerifyActivity, holding the
 * number that was sent. Each reply or failure sets the activity's countdown to 0, so its next tick
 * re-enables the send button. On code "000000" the number is saved through Cookies.setUserTel, the
 * screen returns RESULT_OK to its caller and closes. Other replies show their "msg" when they have
 * one.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.app.Activity;
import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyTelResponseHandler extends JsonHttpResponseHandler {


    final MobileVerifyActivity activity;

    final String tel;

    VerifyTelResponseHandler(MobileVerifyActivity activity,String tel){
        this.activity = activity;
        this.tel = tel;
    }
    /**
     * 请求失败的处理
     *
     * @param statusCode
     * @param headers
     * @param throwable
     * @param errorResponse
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A failed request releases the send button at the next tick and shows the connection
        // error.
        activity.countdown = 0;
        activity.noticeDialog.showMessage(activity.getString(R.string.string_notice),
                activity.getString(R.string.string_erroe_request_data) + activity.getString(R.string.string_check_connection), SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * 请求成功的处理
     *
     * @param statusCode
     * @param headers
     * @param response
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d("statusCode", Integer.toString(statusCode));
        Log.d("register_sendcode", String.valueOf(response));
        // Reset before parsing, so every reply, good or bad, stops the resend countdown.
        activity.countdown = 0;
        try {
            if (response != null && response.getString("code").equals("000000")) {

                // The stored number is the one captured when the request was made, not what the
                // input shows now.
                Cookies.setUserTel(tel);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else if (response != null && response.has("msg")) {
                String errorInfo = response.getString("msg");
                activity.noticeDialog.showMessage(activity.getString(R.string.string_notice), errorInfo, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.noticeDialog.showMessage(activity.getString(R.string.string_error_notice), activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
}
