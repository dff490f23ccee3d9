/*
 * Withdrawal screen. Each onResume posts a signed balance request for the stored uid, handled by
 * WithdrawInfoHandler, and showWithdrawInfo displays the withdrawable amount, rating and fee. The
 * apply button sends the amount, Alipay account and urgent flag as a second signed request,
 * handled by WithdrawApplyHandler, which is also given the amount. Both requests use the same
 * signing pattern, and an exception from signing or posting shows the data-parsing error alert.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class WithdrawActivity extends Activity {
    private EditText amountInput;
    private EditText alipayInput;
    private CheckBox urgentCheckBox;
    String withdrawTag = "withdraw";
    private View.OnClickListener clickListener = new WithdrawClickListener(this);
    MessageDialogHelper dialogHelper = new MessageDialogHelper(this);

    /**
     * The inputs are bound in showWithdrawInfo, in the same place the apply button gets its
     * listener.
     */
    final void submitWithdraw() {
        // Only emptiness is checked here; the amount is sent exactly as typed, with no numeric or
        // range check.
        if (this.amountInput.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "提现金额不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (this.alipayInput.getText().length() == 0) {
            Toast.makeText(getBaseContext(), "请输入支付宝账号", Toast.LENGTH_LONG).show();
            return;
        }
        String amount = this.amountInput.getText().toString();
        String alipayAccount = this.alipayInput.getText().toString();
        // The urgent flag reaches the server as "1" when the box is checked and "0" otherwise.
        int urgent = this.urgentCheckBox.isChecked() ? 1 : 0;
        requestWithdraw(Cookies.getUid(), amount, alipayAccount, urgent);
    }

    /**
     * Binds the inputs and the apply button on every call, then shows the figures. Poundage is a
     * fraction shown as a percent, so 0.5f displays as "50.0%". The score sets both the rating bar
     * and its text.
     */
    final void showWithdrawInfo(float canWithdraw, float score, float poundage) {
        TextView canWithdrawView = (TextView) findViewById(R.id.tv_can_withdraw);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratbar_score);
        TextView scoreView = (TextView) findViewById(R.id.tv_rating_score);
        TextView poundageView = (TextView) findViewById(R.id.tv_poundage_score);
        this.amountInput = (EditText) findViewById(R.id.et_withdraw_count);
        this.alipayInput = (EditText) findViewById(R.id.et_alipay_account);
        this.urgentCheckBox = (CheckBox) findViewById(R.id.check_qucikly);
        ((Button) findViewById(R.id.bt_withdraw_apply)).setOnClickListener(this.clickListener);
        canWithdrawView.setText(Float.toString(canWithdraw));
        ratingBar.setRating(score);
        scoreView.setText(Float.toString(score));
        poundageView.setText(Float.toString(poundage * 100.0f) + "%");
    }
    /**
     * Posts accountid with the timestamp and secret id. The signature is computed over that map
     * before it is added to params only.
     */
    private void requestWithdrawBalance(String userId) {
        HashMap<String, String> paramMap = new HashMap();
        paramMap.put("accountid", userId);
        paramMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
        paramMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams params = new RequestParams(paramMap);
        try {
            String sign = SignUtil.signRequest(ServerUrlcConstants.getCanWithdrawBalance(),paramMap);
            params.put("signature",sign);
            HttpHelper.post(ServerUrlcConstants.getCanWithdrawBalance(), params, new WithdrawInfoHandler(this));
        } catch (Exception e) {
            this.dialogHelper.showAlert("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * This request keys the account as iuid rather than accountid, and the typed amount is also
     * handed to WithdrawApplyHandler.
     */
    private void requestWithdraw(String accountid, String amount, String alipayAccount, int isUrgent) {
        HashMap<String, String> paramMap = new HashMap();
        paramMap.put("iuid", accountid);
        paramMap.put("amount", amount);
        paramMap.put("alipayaccount", alipayAccount);
        paramMap.put("urgent", Integer.toString(isUrgent));
        paramMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
        paramMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams params = new RequestParams(paramMap);
        try {
            String sign = SignUtil.signRequest(ServerUrlcConstants.getBalanceWithdrawUrl(),paramMap);
            params.put("signature",sign);
            HttpHelper.post(ServerUrlcConstants.getBalanceWithdrawUrl(), params, new WithdrawApplyHandler(this, amount));
        } catch (Exception e) {
            this.dialogHelper.showAlert("", getString(R.string.string_error_data_analyzing_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_withdraw);
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.string_wallet_extract));
        TextView backView = (TextView) findViewById(R.id.tv_left);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this.clickListener);
    }

    protected void onResume() {
        super.onResume();
        // Reloads the figures on every return to the screen, sending the uid without the emptiness
        // check MyWalletActivity makes.
        requestWithdrawBalance(Cookies.getUid());
    }
}
