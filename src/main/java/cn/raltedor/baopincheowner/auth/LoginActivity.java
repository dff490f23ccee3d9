/*
 * Login screen that checks the phone number and password, then sends a signed POST to the login
 * URL. On success it stores the returned car owner profile through Cookies and registers the
 * stored uid as the JPush alias. Each request is a parameter map with a timestamp and secret id,
 * signed by SignUtil, with the signature added to the parameters afterwards.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.Cookies;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.http.HttpHelper;
import cn.raltedor.baopincheowner.modul.CarOwnerModel;
import cn.raltedor.baopincheowner.sign.SignUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends Activity {

    EditText userNameEdit, pwdEdit;//手机号 密码输入框
    private Button loginButton;//登录按钮
    private TextView leftText, registerText, forgetPwdText;//返回、注册、忘记密码文本框

    /**
     * Holds the most recent success, error or progress dialog; warning dialogs are never stored
     * here.
     */
    private SweetAlertDialog dialog;
    //点击事件
    private View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * 登录
     *
     * @param userName 手机号
     * @param pwd      密码
     */
    void login(String userName, String pwd) {
        // Empty input stops here with a warning dialog and no request. Null and zero-length
        // strings are treated alike, but whitespace-only input passes.
        if (userName == null || userName.length() == 0) {
            showDialog("", getString(R.string.string_username_nonull), SweetAlertDialog.WARNING_TYPE);
            return;
        }

        if (pwd == null || pwd.length() == 0) {
            showDialog("", getString(R.string.string_pwd_nonull), SweetAlertDialog.WARNING_TYPE);
            return;
        }

        HashMap map = new HashMap();
        map.put("mobile", userName);
        map.put("passWord", pwd);
        map.put("timeStamp", Long.toString(System.currentTimeMillis()));
        map.put("secretId", ServerUrlcConstants.getAndroidSecretId());
        RequestParams params = new RequestParams(map);

        try {
            // Signs the same map the RequestParams were built from, before the signature entry is
            // added, so the signature is never part of its own input. A failed signing yields an
            // empty signature rather than an exception.
            String signature = SignUtil.signRequest(ServerUrlcConstants.getUserLoginUrl(), map);
            params.put("signature", signature);
            // The plain password travels with the response handler; onLoginSuccess takes it as a
            // separate argument and sets it on the CarOwnerModel.
            HttpHelper.post(ServerUrlcConstants.getUserLoginUrl(), params, new LoginResponseHandler(this, pwd));
        } catch (Exception e) {
            showDialog("", getString(R.string.string_error_data_analyzing_failed),SweetAlertDialog.ERROR_TYPE);
        }
    }



    /**
     * 显示提示信息
     *
     * @param message 提示信息
     */
    final void showDialog(String title, String message, int type) {
        // Types other than the four handled produce no dialog. Only success and error dialogs get
        // the dismiss listener, and it is attached after show.
        switch (type) {
            case SweetAlertDialog.SUCCESS_TYPE:
            case SweetAlertDialog.ERROR_TYPE:
                dialog = new SweetAlertDialog(this, type)
                        .setTitleText(title)
                        .setContentText(message);
                dialog.show();
                dialog.setOnDismissListener(dismissListener);
                break;
            case SweetAlertDialog.WARNING_TYPE:
                // Warning dialogs are built and shown without touching the dialog field, so a
                // stored progress or error dialog stays referenced.
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(title)
                        .setContentText(message)
                        .setConfirmText("知道了~")
                        .show();
                break;
            case SweetAlertDialog.PROGRESS_TYPE:
                dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
                dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                dialog.setTitleText(title);
                dialog.setCancelable(true);
                dialog.show();
                break;
        }
    }

    private DialogInterface.OnDismissListener dismissListener = new LoginDismissListener(this);

    private TagAliasCallback aliasCallback = new LoginTagAliasCallback(this);


    void onLoginSuccess(JSONObject response, String pwd) throws JSONException {
        // Missing counts default to 0. For example, a response with orderNumber 3 and no
        // lineNumber saves 3 orders and 0 lines.
        int orderNum = 0, lineNum = 0;
        if (response.has("orderNumber")) orderNum = response.getInt("orderNumber");
        if (response.has("lineNumber")) lineNum = response.getInt("lineNumber");
        CarOwnerModel carOwner = null;
        // Without a carOwner object nothing is saved, yet the alias below is still set from
        // whatever uid Cookies already holds, possibly the empty string.
        if (response.has("carOwner")) {
            carOwner = new CarOwnerModel(response.getJSONObject("carOwner"));
            carOwner.setPwd(pwd);
            carOwner.setLineNum(lineNum);
            carOwner.setOrderNum(orderNum);
        }
        if (carOwner != null) {
            Cookies.saveUerInfo(carOwner);
        }
        // Reads the uid back from Cookies, so it must run after saveUerInfo has committed.
        JPushInterface.setAlias(LoginActivity.this, Cookies.getUid(), aliasCallback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameEdit = (EditText) findViewById(R.id.et_user_name);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        loginButton = (Button) findViewById(R.id.bt_login);

        leftText = (TextView) findViewById(R.id.tv_left);
        leftText.setVisibility(View.VISIBLE);
        registerText = (TextView) findViewById(R.id.tv_register);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
        loginButton.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
        registerText.setOnClickListener(clickListener);
        forgetPwdText.setOnClickListener(clickListener);
    }
}
