package cn.raltedor.baopincheowner.personalverify;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.q;

/**
 * Closes the verify screen, reaching the activity through the handler that created this listener.
 */
class AuthDialogListener implements  q {
    final AuthResponseHandler authHandler;
    AuthDialogListener(AuthResponseHandler authHandler){
        this.authHandler = authHandler;
    }
    /**
     * 对对话框监听进行实现
     * @param sweetAlertDialog
     */
    @Override
    public void a(SweetAlertDialog sweetAlertDialog) {
        authHandler.activity.finish();
    }

}
