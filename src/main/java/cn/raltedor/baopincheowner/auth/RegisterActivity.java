/*
 * Registration screen with phone, verification code, password and confirmation fields, a send-code
 * button and a register button. Sending a code validates the phone, starts a 60-second countdown
 * that makes the send button unclickable, and posts a signed request handled by
 * SendVerifyCodeResponseHandler. Registering validates the four fields in order, shows a progress
 * dialog kept in loadingDialog, and posts a signed request. RegisterResponseHandler dismisses that
 * dialog and reports the outcome. The countdown task is removed from the handler when the screen
 * is destroyed.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class RegisterActivity extends Activity {

    // UI references.
    EditText telInput,verifyCodeInput,passwordInput,confirmPasswordInput;

    Button sendCodeButton;
    private TextView registerButton;
    private TextView backView;



    private View.OnClickListener clickListener = new RegisterClickListener(this);


    private static final String[] demoAccounts = new String[]{
        "foo@example.com:hello",
        "bar@example.com:world"
    };

    Handler handler;
    /**
     * Seconds left on the send-code countdown; startCountdown sets it to 60.
     */
    int countdownSeconds = 0;
    Runnable countdownRunnable = new RegisterCountdownTask(this);

    /**
     * Sets countdownSeconds to 60, makes the send button unclickable at once and schedules the
     * first run of countdownRunnable one second later. Each call replaces handler with a new one.
     */
    private void startCountdown(){
        handler = new Handler();
        countdownSeconds = 60;
        sendCodeButton.setClickable(false);
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Set only by showAlert's progress branch. RegisterResponseHandler checks it for null and
     * dismisses it while it is showing.
     */
    SweetAlertDialog loadingDialog;

    final void requestVerifyCode(String tel){
        if(tel == null|| tel.length() == 0){
            showAlert(getString(R.string.string_notice), getString(R.string.hint_please_input_phone), SweetAlertDialog.WARNING_TYPE);
            return;
        }

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", tel);

        paramMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
        paramMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());

        // The countdown starts before signing, so the send button stays unclickable even when
        // signing or posting throws and the error alert is shown.
        startCountdown();

        RequestParams params = new RequestParams(paramMap);
        try {
            // Signed over the mobile, timestamp and secret id map. The signature itself goes only
            // into params, not into the signed map.
            String signature = SignUtil.signRequest(ServerUrlcConstants.getSendVerifyCodeUrl(),paramMap);
            params.put("signature",signature);
            HttpHelper.post(ServerUrlcConstants.getSendVerifyCodeUrl(), params, new SendVerifyCodeResponseHandler(this));
        } catch (Exception e) {
            showAlert("错误提示", getString(R.string.string_error_net_request_failed), SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * For success, error and warning, msg becomes the title and text is unused. Only the progress
     * type uses text as its title and keeps the dialog in loadingDialog. Any other type shows
     * nothing.
     */
    final void showAlert(String text, String msg, int type){
        switch (type){
            case SweetAlertDialog.SUCCESS_TYPE:
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(msg)
                        .setContentText("")
                        .show();
                break;
            case SweetAlertDialog.ERROR_TYPE:
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(msg)
                        .setContentText("")
                        .show();
                break;
            case SweetAlertDialog.WARNING_TYPE:
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(msg)
                        .setContentText("")
                        .setConfirmText("知道了~")
                        .show();
                break;
            case SweetAlertDialog.PROGRESS_TYPE:
                loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                loadingDialog.setTitleText(text);
                loadingDialog.setCancelable(true);
                loadingDialog.show();
                break;
        }
    }

    /**
     * Checks run in the order phone, code, password, match, and the first failure shows a warning
     * and returns. A null pwdagain fails the equals test and reads as a mismatch, just as "abc"
     * against "abd" does.
     */
    final void register(String tel, String pwd, String pwdagain, String verifyCode){
        if(tel == null|| tel.length() == 0){
            showAlert("提示", "手机号码不能为空", SweetAlertDialog.WARNING_TYPE);
            return;
        }

        if(verifyCode == null || verifyCode.length() == 0){
            showAlert("提示", "验证码不能为空", SweetAlertDialog.WARNING_TYPE);
            return;
        }

        if(pwd == null || pwd.length() == 0){
            showAlert("提示", "密码不能为空", SweetAlertDialog.WARNING_TYPE);
            return;
        }

        if(pwd.equals(pwdagain) == false){
            showAlert("提示", "两次密码输入不一致", SweetAlertDialog.WARNING_TYPE);
            return;
        }

        // The progress dialog opened here is the one RegisterResponseHandler dismisses when the
        // request ends.
        showAlert("", "正在发送数据", SweetAlertDialog.PROGRESS_TYPE);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("mobile", tel);
        paramMap.put("passWord", pwd);
        paramMap.put("verifyCode", verifyCode);
        paramMap.put("timeStamp", Long.toString(System.currentTimeMillis()));
        paramMap.put("secretId", ServerUrlcConstants.getAndroidSecretId());

        RequestParams params = new RequestParams(paramMap);
        try {
            String signature = SignUtil.signRequest(ServerUrlcConstants.getRegisterUrl(),paramMap);
            params.put("signature",signature);
            HttpHelper.post(ServerUrlcConstants.getRegisterUrl(), params, new RegisterResponseHandler(this));
        } catch (Exception e) {
            showAlert("错误提示", "数据解析失败", SweetAlertDialog.ERROR_TYPE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        telInput = (EditText) findViewById(R.id.et_user_tel);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        confirmPasswordInput= (EditText) findViewById(R.id.et_makesure_pwd);

        sendCodeButton  = (Button) findViewById(R.id.bt_send_verify_code);
        // The send, register and back views all share the same clickListener instance.
        sendCodeButton.setOnClickListener(clickListener);

        registerButton = (TextView) findViewById(R.id.bt_regist);
        registerButton.setOnClickListener(clickListener);

        backView = (TextView) findViewById(R.id.tv_left);
        backView.setOnClickListener(clickListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown stops with the screen.
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }
}
