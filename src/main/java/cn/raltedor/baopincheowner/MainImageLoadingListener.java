/*
 * Receives the avatar bitmap that MainActivity.refreshView requests from the image loader. Because
 * loadImage is called without a target view, the finished bitmap is set on the activity's
 * avatarView field directly.
 */
package cn.raltedor.baopincheowner;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainImageLoadingListener extends SimpleImageLoadingListener {
        final MainActivity activity;

        MainImageLoadingListener(MainActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            activity.avatarView.setImageBitmap(loadedImage);
        }
    }
