/*
 * Receives the existing license image that CarVerifyActivity.loadCarImage requests and shows it in
 * drivingLicenseView.
 */
package cn.raltedor.baopincheowner.carverify;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CarVerifyImageListener extends SimpleImageLoadingListener {
    final CarVerifyActivity activity;
    CarVerifyImageListener(CarVerifyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        Log.d("CarVerifyActivity", "加载图片完成");
        // The bitmap goes into the activity's field because loadCarImage calls loadImage without a
        // target view.
        activity.drivingLicenseView.setImageBitmap(loadedImage);
    }
}
