/*
 * When the photo-source popup closes, resets the detail activity's window to full opacity.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PhotoPopupDismissListener implements PopupWindow.OnDismissListener {

    final PersonalBaseInfoDetailActivity activity;

    PhotoPopupDismissListener(PersonalBaseInfoDetailActivity activity){
        this.activity = activity;
    }
    /**
     * 实现窗口消失的监听，将父窗体的透明度还原
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 1.0f is fully opaque, undoing any dimming applied while the popup was open.
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }
}
