/*
 * Answers the confirm button of the dialog shown after a successful identity-verification submit
 * by closing the verification screen.
 */
package cn.raltedor.baopincheowner.personalverify;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AuthDialogListener implements  SweetAlertDialog.OnSweetClickListener {
    final AuthResponseHandler authHandler;
    AuthDialogListener(AuthResponseHandler authHandler){
        this.authHandler = authHandler;
    }
    /**
     * 对对话框监听进行实现
     * @param sweetAlertDialog
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Reaches the activity through the handler, which holds the VerifyLeagalIdActivity that
        // posted the request.
        authHandler.activity.finish();
    }

}
