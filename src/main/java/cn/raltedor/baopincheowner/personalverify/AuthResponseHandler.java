/*
 * Turns the server's reply to the identity-verification submit into a dialog on the owning
 * VerifyLeagalIdActivity, logging under its logTag. A reply whose "code" is "000000" shows the
 * upload-success text and hooks AuthDialogListener to the dialog's confirm button, so confirming
 * closes the activity. Any other reply shows its "msg" as a warning. Transport failures, with a
 * text body, a JSON body or none, show a network warning instead.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AuthResponseHandler extends JsonHttpResponseHandler {
    final VerifyLeagalIdActivity activity;

    AuthResponseHandler(VerifyLeagalIdActivity activity) {
        this.activity = activity;
    }

    /**
     * 失败使的事件处理
     *
     * @param statusCode
     * @param headers
     * @param responseString
     * @param throwable
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // With body text, the text is logged and the server-error string shown; with none, only
        // the connection-lost warning appears.
        if (responseString != null) {
            Log.d(activity.logTag + "failure", responseString.toString());
            activity.loadingDialog.showMessage("网络请求失败", activity.getString(R.string.string_error_disconnect_server), SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.loadingDialog.showMessage("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Same split for a JSON error body: when present it is logged and reported as a failed
        // request.
        if (errorResponse != null) {
            Log.d(activity.logTag + "failure", errorResponse.toString());
            activity.loadingDialog.showMessage("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.loadingDialog.showMessage("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.logTag + "success", String.valueOf(response));
        //结果成功的处理结果
        try {
            // A missing "code" key makes getString throw, which lands in the catch as a parse
            // error; a null response goes straight to the else branch.
            if (response != null && response.getString("code").equals("000000")) {
                activity.loadingDialog.showMessage("", activity.getString(R.string.string_verify_upload_success), SweetAlertDialog.SUCCESS_TYPE);
                //注册相应的监听
                activity.loadingDialog.getDialog().setConfirmClickListener(new AuthDialogListener(this));
            } else {
                // A reply without "msg" gives a warning with empty text.
                String errorInfo = response != null && response.has("msg") ? response.getString("msg") : "";
                activity.loadingDialog.showMessage("", errorInfo, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.loadingDialog.showMessage("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
}
