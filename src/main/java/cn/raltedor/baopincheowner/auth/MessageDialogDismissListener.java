/*
 * Closes the message detail popup window on click without touching any message.
 */
package cn.raltedor.baopincheowner.auth;

import android.view.View;

class MessageDialogDismissListener implements View.OnClickListener{
    MessageActivity activity;
    MessageDialogDismissListener(MessageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
