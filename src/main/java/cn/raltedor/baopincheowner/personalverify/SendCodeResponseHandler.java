/*
 * Handles the reply to MobileVerifyActivity's send-code request, sharing the activity's countdown
 * field with CountdownRunnable. Setting countdown to 0 makes the next countdown tick restore the
 * send button. Failure and refusal do this, while a successful send lets the countdown run.
 * Messages go through the activity's noticeDialog.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SendCodeResponseHandler extends JsonHttpResponseHandler {
    final MobileVerifyActivity activity;
    SendCodeResponseHandler(MobileVerifyActivity activity){
        this.activity = activity;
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
        // Countdown 0 lets the next tick re-enable the send button after a failed request.
        activity.countdown = 0;
        activity.noticeDialog.showMessage(activity.getString(R.string.string_notice),
                activity.getString(R.string.string_erroe_request_data) +activity.getString(R.string.string_check_connection),SweetAlertDialog.ERROR_TYPE);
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
        Log.d("statusCode",Integer.toString(statusCode));
        Log.d("register_sendcode",String.valueOf(response));
        try{
            // The success code shows a confirmation and the countdown goes on. A refusal releases
            // the button at the next tick; a failure code without msg shows nothing at all.
            if(response!=null&& response.getString("code").equals("000000")){
                activity.noticeDialog.showMessage("",activity.getString(R.string.string_send_verify_code_success),SweetAlertDialog.SUCCESS_TYPE);
            }else{
                activity.countdown = 0;
                if(response!=null&&response.has("msg")){
                    String errorInfo = response.getString("msg");
                    activity.noticeDialog.showMessage(activity.getString(R.string.string_notice), errorInfo, SweetAlertDialog.WARNING_TYPE);
                }
            }
        }catch (JSONException e){
            // A reply without "code" lands here. Countdown is not reset on this path, so the
            // button stays locked until the countdown ends.
            activity.noticeDialog.showMessage(activity.getString(R.string.string_error_notice),activity.getString(R.string.string_error_data_analyzing_failed),SweetAlertDialog.ERROR_TYPE);
        }
    }
}
