/*
 * Handles the three buttons of CarInfoDetailActivity's image-picker popup. Gallery and camera
 * start the matching picker and then close the popup, cancel only closes it, and any other id is
 * ignored.
 */
package cn.raltedor.baopincheowner.carverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CarInfoPhotoPickListener implements View.OnClickListener {
    final CarInfoDetailActivity activity;
    CarInfoPhotoPickListener(CarInfoDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_select_from_gallery:
            activity.openAlbum();
            activity.imagePickerPopup.dismiss();
            break;
        case R.id.tv_select_from_camera:
            activity.openCamera();
            activity.imagePickerPopup.dismiss();
            break;
        case R.id.tv_cancle_select:
            activity.imagePickerPopup.dismiss();
            break;
        default:
            break;
        }
        
    }
}
