package cn.raltedor.baopincheowner.auth;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail view for a tapped row only outside edit mode; in edit mode, taps are ignored
 * here and rows change through their checkboxes.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    MessageActivity activity;
    MessageItemClickListener(MessageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (!activity.editMode) {
            activity.showMessageDetail(activity.adapter.getMessage(i));
        }
    }
}
