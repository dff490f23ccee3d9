/*
 * Handles the JSON reply to MainActivity's login post and keeps the password that was sent, so a
 * successful reply can be stored with it. A code of 000000 passes the response object to
 * saveUserInfo and then refreshView. Any other code clears local user data and shows the server
 * message. Transport failures and JSON parsing errors each end in a dialog on the same activity.
 */
package cn.raltedor.baopincheowner;

import android.util.Log;

import cn.raltedor.baopincheowner.application.Cookies;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
        final MainActivity activity;
        final String loginPassword;

        LoginResponseHandler(MainActivity activity, String loginPassword) {
            super();
            this.activity = activity;
            this.loginPassword = loginPassword;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                      JSONObject errorResponse) {
            super.onFailure(statusCode, headers, throwable, errorResponse);
            // A non-null error body means the server did answer, so it is logged and the
            // request-failed warning is shown; a null body is reported as a broken connection.
            if ( errorResponse != null ) {
                Log.d(activity.logTag + "failure", errorResponse.toString());
                activity.showDialog("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
            } else {
                activity.showDialog("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
            }
        }

        /**
         * 登录请求成功返回
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            super.onSuccess(statusCode, headers, response);
            Log.d(activity.logTag + "success", String.valueOf(response));
            try {
                // 登陆成功
                if (response != null
                        && response.getString("code").equals("000000")) {
                    activity.saveUserInfo(response.getJSONObject("response"), loginPassword);
                    activity.refreshView();
                }
                // 更新失败，删除本地数据；
                else {
                    // Every non-success reply, including a null response, wipes the stored user
                    // data before the message is shown.
                    Cookies.clearUserData();
                    // 登陆失败提示
                    String errorMsg = "";
                    if( response != null && response.has("msg")){
                        errorMsg = response.getString("msg");
                    }
                    activity.showDialog("", errorMsg, SweetAlertDialog.WARNING_TYPE);
                }
            } catch (JSONException e1) {
                // 数据解析失败
                activity.showDialog("", activity.getString(R.string.string_error_data_analyzing_failed),
                        SweetAlertDialog.ERROR_TYPE);
            }
        }
    }
