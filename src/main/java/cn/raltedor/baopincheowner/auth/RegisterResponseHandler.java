/*
 * Handles the JSON reply to the registration request sent by RegisterActivity. Both outcomes first
 * dismiss the activity's progress dialog if it exists and is showing. A failure then shows a
 * network error alert, while a success reply is read for its code and message.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterResponseHandler extends JsonHttpResponseHandler {
    final RegisterActivity activity;

    RegisterResponseHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.d("user_registsuccess", String.valueOf(response));
        if (this.activity.loadingDialog != null) {
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismissWithAnimation();
            }
        }
        this.activity.showAlert("提示", "数据请求失败，请检查网络连接", SweetAlertDialog.ERROR_TYPE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d("user_registsuccess", String.valueOf(response));
        if (this.activity.loadingDialog != null) {
            if (this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismissWithAnimation();
            }
        }
        try {
            // Only code "000000" shows the success alert and closes the screen. Otherwise a msg
            // field is shown as a warning, and with neither nothing is shown. A missing code field
            // makes getString throw, which leads to the parse-failure alert before msg is checked.
            if (response != null && response.getString("code").equals("000000")) {
                this.activity.showAlert("", "注册成功", SweetAlertDialog.SUCCESS_TYPE);
                this.activity.finish();
            } else if (response != null && response.has("msg")) {
                this.activity.showAlert("提示", response.getString("msg"), SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            this.activity.showAlert("错误提示", "数据解析失败", SweetAlertDialog.ERROR_TYPE);
        }
    }
}
