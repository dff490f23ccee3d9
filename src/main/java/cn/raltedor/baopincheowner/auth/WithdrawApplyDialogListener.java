/*
 * Finishes the withdraw screen when the success dialog's confirm button is tapped, reaching the
 * activity through the handler that attached this listener.
 */
package cn.raltedor.baopincheowner.auth;

import cn.pedant.SweetAlert.SweetAlertDialog;

class WithdrawApplyDialogListener implements SweetAlertDialog.OnSweetClickListener {
    WithdrawApplyHandler handler;

    WithdrawApplyDialogListener(WithdrawApplyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        handler.activity.finish();
    }
}
