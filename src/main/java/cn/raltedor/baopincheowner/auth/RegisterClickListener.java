/*
 * Dispatches registration-screen taps by view id and reads the input fields' text at tap time. The
 * send button asks for a verification code for the phone number. The register button passes the
 * phone, password, confirmation and code to the activity's register method, and the left view
 * closes the screen.
 */
package cn.raltedor.baopincheowner.auth;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class RegisterClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_send_verify_code:
			String tel = activity.telInput.getText().toString();
			activity.requestVerifyCode(tel);
			break;
		case R.id.bt_regist:
			String tel2 = activity.telInput.getText().toString();
			String verifyCode = activity.verifyCodeInput.getText().toString();

			String password = activity.passwordInput.getText().toString();

			String confirmPwd = activity.confirmPasswordInput.getText().toString();

			activity.register(tel2, password, confirmPwd, verifyCode);
			break;

		case R.id.tv_left:
			activity.finish();
			break;

		default:
			break;
		}
	}
}
