/*
 * Writes one row's checkbox state back into the adapter's message at the position fixed when this
 * listener was made, so checks survive row recycling.
 */
package cn.raltedor.baopincheowner.auth;

import android.widget.CompoundButton;

class MessageCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    MessageListAdapter adapter;
    int position;
    MessageCheckBoxListener(MessageListAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.setMessageChecked(position, isChecked);
    }
}
