/*
 * Reports the result of uploadCarLicense's POST in CarVerifyActivity's noticeDialog. It shows the
 * upload-success string on code "000000", the server's msg for other codes, a warning for network
 * failures and an error when the reply cannot be read. It keeps no state beyond the activity
 * reference.
 */
package cn.raltedor.baopincheowner.carverify;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class CarVerifyUploadHandler extends JsonHttpResponseHandler {
    final CarVerifyActivity activity;
    CarVerifyUploadHandler(CarVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A text body is logged and shown as a server-disconnect warning, and a null body is
        // reported as a lost connection.
        if (responseString!=null) {
            Log.d(activity.logTag+"failure", responseString.toString());
            activity.noticeDialog.show("网络请求失败", activity.getString(R.string.string_error_disconnect_server), SweetAlertDialog.WARNING_TYPE);
        }
        else {
            activity.noticeDialog.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
            JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // A JSON error body is logged and shown as a failed request, and a null one as a lost
        // connection.
        if (errorResponse!=null) {
            Log.d(activity.logTag+"failure", errorResponse.toString());
            activity.noticeDialog.show("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        }
        else {
            activity.noticeDialog.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }

    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.logTag+"success", String.valueOf(response));
        try {
            // Success requires the exact string "000000". If code is absent, getString throws and
            // the parse-error dialog below is shown.
            if (response!=null&&response.getString("code").equals("000000")) {
                activity.noticeDialog.show("", activity.getString(R.string.string_car_upload_success), SweetAlertDialog.SUCCESS_TYPE);
            }
            else {
                // A null response or a missing msg gives a warning with no text.
                String errorMsg="";
                if (response != null && response.has("msg")) {
                    errorMsg=response.getString("msg");
                }
                activity.noticeDialog.show("", errorMsg, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.noticeDialog.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
}
