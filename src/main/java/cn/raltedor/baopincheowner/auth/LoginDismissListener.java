/*
 * Finishes the login screen with RESULT_OK whenever the dialog it is attached to is dismissed.
 */
package cn.raltedor.baopincheowner.auth;

import android.app.Activity;
import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnDismissListener {
    LoginActivity activity;
    LoginDismissListener(LoginActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
