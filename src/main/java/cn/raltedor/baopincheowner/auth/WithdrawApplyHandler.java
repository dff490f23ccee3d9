/*
 * Handles the reply to a withdraw submission. On a success code it shows a success dialog quoting
 * the submitted amount, and its confirm button closes the withdraw screen. Any other code or a
 * parse failure only alerts.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class WithdrawApplyHandler extends JsonHttpResponseHandler
 {
    WithdrawActivity activity;
    /**
     * The amount text as submitted, kept only to quote in the success message.
     */
    String amount;
    WithdrawApplyHandler(WithdrawActivity activity,String amount){
        this.activity=activity;
        this.amount=amount;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        // An error body is logged only; a null body gets the connection-lost alert.
        if (response != null) {
            Log.d(activity.withdrawTag + "failure", response.toString());
            activity.dialogHelper.show("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.dialogHelper.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.withdrawTag + "success", String.valueOf(response));
        try {
            if (response!=null&&response.getString("code").equals("000000")) {
                activity.dialogHelper.show("提现成功", "您的" + amount + "元提现申请成功，请等待处理", SweetAlertDialog.SUCCESS_TYPE);
                // Attached after show, to the dialog that dialogHelper then returns; confirming
                // runs WithdrawApplyDialogListener, which finishes the activity.
                activity.dialogHelper.getDialog().setConfirmClickListener(new WithdrawApplyDialogListener(this));
            } else {
                // No reply or no msg key gives an empty alert.
                String tip = response != null && response.has("msg") ? response.getString("msg") : "";
                activity.dialogHelper.show("", tip, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.dialogHelper.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
}
