/*
 * Sends taps on CarVerifyActivity by view id. Back closes the screen, the upload button starts
 * uploadCarLicense and the license row opens the photo-picker popup; other ids are ignored.
 */
package cn.raltedor.baopincheowner.carverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CarVerifyClickListener implements View.OnClickListener {
    final CarVerifyActivity activity;
    CarVerifyClickListener(CarVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_left:
            activity.finish();
            break;
        case R.id.bt_upload_driving_license:
            activity.uploadCarLicense();
            break;
        case R.id.rl_get_driving_license:
            activity.showPhotoPopup();
            break;
        default:
            break;
        }
    }
}
