/*
 * Shows an image finished by the universal image loader in CarInfoDetailActivity's carImageView.
 */
package cn.raltedor.baopincheowner.carverify;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CarInfoDetailImageListener extends SimpleImageLoadingListener {
    final CarInfoDetailActivity activity;
    CarInfoDetailImageListener(CarInfoDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Log.d("CarVerifyActivity", "加载图片完成");
        // The bitmap goes into the activity's field rather than the callback's view argument, so
        // this works even for loads started without a target view.
        activity.carImageView.setImageBitmap(loadedImage);
    }
}
