/*
 * Receives images finished by Universal Image Loader and places them in the detail activity's
 * headImage.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoLoadingListener extends SimpleImageLoadingListener {

    final PersonalBaseInfoDetailActivity activity;

    PhotoLoadingListener(PersonalBaseInfoDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Log.d("CarVerifyActivity", "加载图片完成");
        // The bitmap always goes into headImage, whatever view the loader passed in.
        activity.headImage.setImageBitmap(loadedImage);
    }
}
