/*
 * Routes clicks from LoginActivity's views by view id. The login button reads the user-name and
 * password fields as text and passes them to the activity's login method. The left title view
 * closes the screen, the register link opens RegisterActivity, and any other id is ignored.
 */
package cn.raltedor.baopincheowner.auth;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        String userName;
        String password;
        switch (view.getId()) {
            case R.id.bt_login:
                userName = this.activity.userNameEdit.getText().toString();
                password = this.activity.pwdEdit.getText().toString();
                this.activity.login(userName, password);
                return;
            case R.id.tv_left:
                this.activity.finish();
                return;
            case R.id.tv_register:
                Intent intent = new Intent();
                intent.setClass(this.activity, RegisterActivity.class);
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }
}
