/*
 * Sets CarInfoDetailActivity's window back to full opacity when a popup it is attached to is
 * closed.
 */
package cn.raltedor.baopincheowner.carverify;

import android.view.WindowManager;
import android.widget.PopupWindow;

class CarInfoDetailDismissListener implements PopupWindow.OnDismissListener {
    final CarInfoDetailActivity activity;
    CarInfoDetailDismissListener(CarInfoDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        // An alpha of 1 is fully opaque, and the attributes must be written back to the window
        // before the change shows.
        params.alpha=1f;
        activity.getWindow().setAttributes(params);
    }

}
