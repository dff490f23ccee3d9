/*
 * Verifies a mobile number in two steps: sendVerifyCode asks the server for a code, and
 * submitMobileVerify sends the number, the user id and the entered code. Both build a parameter
 * map and start the countdown. Each then signs the map for its target URL, adds the signature and
 * posts with a response handler that holds this activity. The buttons, inputs, countdown and
 * handler fields are package-visible, so same-package listeners and handlers can reach them.
 * onCreate must run first to find the views.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.core.ui.MessageDialogHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class MobileVerifyActivity extends Activity {
    private View.OnClickListener clickListener = new MobileVerifyClickListener(this);
    MessageDialogHelper noticeDialog = new MessageDialogHelper(this);

    Button sendCodeButton;
    Button verifyButton;
    EditText mobileInput;
    EditText codeInput;

    Handler handler;
    /**
     * Set to 60 when a request starts and reset to 0 when signing or posting throws.
     */
    int countdown = 0;
    /**
     * Created with this activity during field initialisation; startCountdown schedules it on the
     * current handler.
     */
    Runnable countdownTask = new CountdownRunnable(this);

    private void startCountdown() {
        // A new Handler is created on each call, bound to the calling thread's Looper; from a
        // click listener that is the UI thread.
        handler = new Handler();

        countdown = 60;
        // Posts the task once, one second later; any further ticks depend on the runnable itself.
        handler.postDelayed(countdownTask, 1000);
    }

    final void sendVerifyCode(String tel) {
        if (tel == null || tel.length() == 0) {
            noticeDialog.showDialog(getString(R.string.string_notice),
                    getString(R.string.hint_please_input_phone),
                    SweetAlertDialog.WARNING_TYPE);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("mobile", tel);
            // The signature is computed from the URL and this map before the signature key is
            // added, so it covers mobile, timeStamp and secretId.
            params.put("timeStamp", Long.toString(System.currentTimeMillis()));
            params.put("secretId", ServerUrlcConstants.getAndroidSecretId());

            // The countdown starts before signing, which is why the catch block resets countdown
            // to 0 when signing or posting throws.
            startCountdown();
            RequestParams requestParams = new RequestParams(params);
            try {
                String signature = SignUtil.signRequest(ServerUrlcConstants.getResetMobileVerifyCode(), params);
                requestParams.put("signature", signature);
                // The post is asynchronous; its result reaches SendCodeResponseHandler, which is
                // given this activity.
                HttpHelper.post(ServerUrlcConstants.getResetMobileVerifyCode(), requestParams, new SendCodeResponseHandler(this));
            } catch (Exception e) {
                countdown = 0;
                noticeDialog.showDialog("错误提示",
                        getString(R.string.string_error_net_request_failed),
                        SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    final void submitMobileVerify(String tel, String code) {
        if (tel == null || tel.length() == 0) {
            noticeDialog.showDialog(getString(R.string.string_notice),
                    getString(R.string.hint_please_input_phone),
                    SweetAlertDialog.WARNING_TYPE);
            return;
        }

        if (code.length() == 0) {
            noticeDialog.showDialog(getString(R.string.string_notice),
                    getString(R.string.string_input_verify_code),
                    SweetAlertDialog.WARNING_TYPE);
            return;
        }


        // Unlike the code request, this one also carries the user id from Cookies and the entered
        // verifyCode.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", tel);
        params.put("id", Cookies.getUid());
        params.put("verifyCode", code);
        params.put("timeStamp", Long.toString(System.currentTimeMillis()));
        params.put("secretId", ServerUrlcConstants.getAndroidSecretId());

        startCountdown();
        RequestParams requestParams = new RequestParams(params);
        try {
            String signature = SignUtil.signRequest(ServerUrlcConstants.getResetMobile(), params);
            requestParams.put("signature", signature);
            // tel is passed to the handler so the submitted number is still available when the
            // response arrives.
            HttpHelper.post(ServerUrlcConstants.getResetMobile(), requestParams, new VerifyTelResponseHandler(this, tel));
        } catch (Exception e) {
            countdown = 0;
            noticeDialog.showDialog("错误提示",
                    getString(R.string.string_error_net_request_failed),
                    SweetAlertDialog.ERROR_TYPE);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mobile_verify);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(getString(R.string.string_title_verify_tel));

        TextView tv_back = (TextView) this.findViewById(R.id.tv_left);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(clickListener);

        // The same listener serves the back view and both buttons, and it tells them apart by view
        // id.
        sendCodeButton = (Button) this.findViewById(R.id.bt_send_verify_code);
        verifyButton = (Button) this.findViewById(R.id.bt_verify_tel);

        sendCodeButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);

        mobileInput = (EditText) findViewById(R.id.et_input_1);
        codeInput = (EditText) findViewById(R.id.et_input_2);
    }
}
