/*
 * Handles PhotoPickPopup's buttons for CarVerifyActivity. Gallery or camera starts the picker and
 * then dismisses the popup, and cancel only dismisses it. Each dismiss triggers
 * CarVerifyDismissListener, which restores the window alpha.
 */
package cn.raltedor.baopincheowner.carverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CarVerifyPhotoPickListener implements View.OnClickListener {
    final CarVerifyActivity activity;
    CarVerifyPhotoPickListener(CarVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_select_from_gallery:
            activity.openGallery();
            activity.photoPopup.dismiss();
            break;
        case R.id.tv_select_from_camera:
            activity.openCamera();
            activity.photoPopup.dismiss();
            break;
        case R.id.tv_cancle_select:
            activity.photoPopup.dismiss();
            break;
        default:
            break;
        }
    }
}
