/*
 * Sets CarVerifyActivity's window alpha back to 1 when PhotoPickPopup closes, undoing the 0.3
 * dimming that showPhotoPopup applies before showing it.
 */
package cn.raltedor.baopincheowner.carverify;

import android.view.WindowManager;
import android.widget.PopupWindow;

class CarVerifyDismissListener implements PopupWindow.OnDismissListener {
    final CarVerifyActivity activity;
    CarVerifyDismissListener(CarVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=1f;
        activity.getWindow().setAttributes(params);
    }
}
