/*
 * Handles the message screen's title bar. It switches between browse and edit mode and sends the
 * selected message ids to deleteOrMarkRead.
 */
package cn.raltedor.baopincheowner.auth;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class MessageClickListener implements View.OnClickListener {
    MessageActivity activity;
    MessageClickListener(MessageActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Whether rightLayout is shown is the mode test; when it is shown, the left button
                // leaves edit mode instead of closing the screen.
                if(activity.rightLayout.isShown()){//编辑模式
                    activity.rightLayout.setVisibility(View.GONE);
                    activity.rightText.setVisibility(View.VISIBLE);
                    activity.editMode=false;
                    // setEditMode also clears every check, so entering or leaving edit mode starts
                    // with nothing selected.
                    activity.adapter.setEditMode(false);
                }else {
                    activity.finish();
                }
                break;
            case R.id.tv_right:
                activity.rightLayout.setVisibility(View.VISIBLE);
                activity.rightText.setVisibility(View.GONE);
                activity.editMode=true;
                activity.adapter.setEditMode(true);
                break;
            case R.id.imagebutton_title_delete:
                // Both action buttons send the same comma-joined checked ids, which are empty when
                // nothing is checked; only the flag differs: 0 here and 1 for
                // imagebutton_title_readed.
                String ids2delete=activity.adapter.getSelectedMessageIds();
                activity.deleteOrMarkRead(ids2delete, 0);
                break;
            case R.id.imagebutton_title_readed:
                String ids2markRead=activity.adapter.getSelectedMessageIds();
                activity.deleteOrMarkRead(ids2markRead, 1);
                break;
            default:
                break;
        }
    }
}
