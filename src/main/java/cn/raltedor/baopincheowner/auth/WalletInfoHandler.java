/*
 * Reads the wallet reply and passes three figures to showBalance: the income held in Cookies, then
 * the reply's allIncome and canWithdrawBalance. Failures, non-success codes and parse errors each
 * end in an alert through dialogHelper.
 */
package cn.raltedor.baopincheowner.auth;

import android.util.Log;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the wallet balances. A failed reply only shows an alert.
 */
class WalletInfoHandler extends JsonHttpResponseHandler {
    MyWalletActivity activity;
    WalletInfoHandler(MyWalletActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        // A non-null error body is logged before the generic failure alert; null means no reply
        // arrived.
        if (response != null) {
            Log.d(activity.walletTag + "failure", response.toString());
            activity.dialogHelper.show("", "网络请求失败", SweetAlertDialog.WARNING_TYPE);
        } else {
            activity.dialogHelper.show("", "网络连接中断", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.d(activity.walletTag + "success", String.valueOf(response));
        try {
            // Success needs a non-null reply with code "000000"; a missing code, response,
            // allIncome or canWithdrawBalance key throws JSONException and shows the parse error
            // alert.
            if(response!=null&&response.getString("code").equals("000000")) {
                JSONObject jsonObject=response.getJSONObject("response");
                // Values are read as double and narrowed to float, which keeps only about seven
                // significant digits.
                float totalIncome=(float) jsonObject.getDouble("allIncome");
                float extractIncome=(float) jsonObject.getDouble("canWithdrawBalance");
                // The first figure comes from Cookies, not from this reply.
                activity.showBalance(Cookies.getIncome(),totalIncome,extractIncome);
            } else {
                // No reply or no msg key shows an empty alert.
                String tip = response != null && response.has("msg") ? response.getString("msg") : "";
                activity.dialogHelper.show("", tip, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException e) {
            activity.dialogHelper.show("", activity.getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }
}
