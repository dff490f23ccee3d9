/*
 * When the popup closes, restores PersonalBaseInfoDetailActivity's window to full opacity.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.WindowManager;
import android.widget.PopupWindow;

class WindowAlphaRestoreListener implements PopupWindow.OnDismissListener{

    final PersonalBaseInfoDetailActivity activity;

    WindowAlphaRestoreListener(PersonalBaseInfoDetailActivity activity){
        this.activity = activity;
    }
    /**
     * 对窗口消失的事件处理
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // With alpha back at 1.0f, any dimming applied while the popup was open is gone.
        activity.getWindow().setAttributes(params);
    }
}
