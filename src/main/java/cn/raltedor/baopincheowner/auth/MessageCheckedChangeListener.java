/*
 * Drives the select-all checkbox: checking or unchecking it sets every message's check flag
 * through the activity's adapter, which then redraws the list.
 */
package cn.raltedor.baopincheowner.auth;

import android.widget.CompoundButton;

class MessageCheckedChangeListener implements
        CompoundButton.OnCheckedChangeListener {
    MessageActivity activity;
    MessageCheckedChangeListener(MessageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.adapter.setAllChecked(isChecked);
    }
}
