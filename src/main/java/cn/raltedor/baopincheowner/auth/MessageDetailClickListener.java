/*
 * Sends the popup's single message id to deleteOrMarkRead with flag 0, the flag the title bar
 * delete button uses, then dismisses the detail popup.
 */
package cn.raltedor.baopincheowner.auth;

import android.view.View;

import cn.raltedor.baopincheowner.modul.ModelChildMessage;

class MessageDetailClickListener implements View.OnClickListener {
    MessageActivity activity;
    ModelChildMessage message;
    MessageDetailClickListener(MessageActivity activity,ModelChildMessage message){
        this.activity=activity;
        this.message=message;
    }
    @Override
    public void onClick(View v) {
        activity.deleteOrMarkRead(message.getMessageId(), 0);
        activity.popupWindow.dismiss();
    }
}
