package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the figures shown on the withdraw screen. On failure only an alert is shown.
 */
class WithdrawInfoHandler extends JsonHttpResponseHandler
 {
    WithdrawActivity activity;
    WithdrawInfoHandler(WithdrawActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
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
            // Only code "000000" counts as success. Other codes show the server's msg, or an empty
            // tip.
            if (response!=null&&response.getString("code").equals("000000")) {
                JSONObject jsonObject=response.getJSONObject("response");
                // Values are read as doubles and narrowed to float. A missing key throws
                // JSONException, which shows the parse error alert.
                float score=(float) jsonObject.getDouble("score");
                float rate=(float) jsonObject.getDouble("rate");
                // canWithdrawBalance is passed first, ahead of score and rate.
                float canWithdraw=(float) jsonObject.getDouble("canWithdrawBalance");
                activity.showWithdrawInfo(canWithdraw,score,rate);
            } else {
                String tip = response != null && response.has("msg") ? response.getString("msg") : "";
                activity.dialogHelper.show("", tip, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.dialogHelper.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
}
