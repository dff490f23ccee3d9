/*
 * Handles the three choices in the photo-source popup on the detail screen: gallery, camera or
 * cancel. Each choice closes the popup.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class PhotoSourceClickListener implements View.OnClickListener{

    final PersonalBaseInfoDetailActivity activity;

    PhotoSourceClickListener(PersonalBaseInfoDetailActivity activity){
        this.activity = activity;
    }
    /**
     * 对用户选择图片来源的窗口进行处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_from_gallery:
                //从相册中选择照片
                activity.pickImageFromAlbum();
                // The picker is launched before the popup is dismissed; clicks on any other id
                // leave the popup open.
                activity.photoPopup.dismiss();
                break;
            case R.id.tv_select_from_camera:
                //从相机中选择照片
                activity.takePhoto();
                activity.photoPopup.dismiss();
                break;
            // Cancel only closes the popup, starting no picker.
            case R.id.tv_cancle_select:
                //取消窗口事件
                activity.photoPopup.dismiss();
                break;
        }
    }
}
