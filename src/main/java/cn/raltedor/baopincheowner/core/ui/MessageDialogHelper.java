/*
 * Keeps at most one SweetAlertDialog per helper on screen. Each show closes the previous dialog,
 * then builds, shows and remembers a new one for later queries. The four show* names are aliases
 * that all go through show.
 */
package cn.raltedor.baopincheowner.core.ui;

import android.content.Context;
import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * 提示框：按类型显示SweetAlertDialog并保留当前提示框
 */
public class MessageDialogHelper {

    private final Context context;
    private SweetAlertDialog dialog;

    public MessageDialogHelper(Context context) {
        this.context = context;
    }

    /** 显示提示框，type为SweetAlertDialog的类型 */
    public SweetAlertDialog show(String title, String message, int type) {
        // Without this step, a second call would put a new dialog over the old one and drop the
        // only reference to the old one.
        dismissDialog();
        dialog = new SweetAlertDialog(context, type).setTitleText(title).setContentText(message);
        if (type == SweetAlertDialog.PROGRESS_TYPE) {
            // Progress dialogs get a fixed bar colour and become cancelable, while other types
            // keep the library defaults.
            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            dialog.setCancelable(true);
        }
        dialog.show();
        return dialog;
    }

    public SweetAlertDialog showDialog(String title, String message, int type) {
        return show(title, message, type);
    }

    public SweetAlertDialog showAlert(String title, String message, int type) {
        return show(title, message, type);
    }

    public SweetAlertDialog showNotice(String title, String message, int type) {
        return show(title, message, type);
    }

    public SweetAlertDialog showMessage(String title, String message, int type) {
        return show(title, message, type);
    }

    /** 当前提示框；未显示过时给出一个未显示的提示框 */
    public SweetAlertDialog getDialog() {
        if (dialog == null) {
            // The placeholder is stored but never shown. A later show therefore dismisses nothing
            // and simply replaces it.
            dialog = new SweetAlertDialog(context);
        }
        return dialog;
    }

    public boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }
}
