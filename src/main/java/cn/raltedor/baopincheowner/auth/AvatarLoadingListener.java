/*
 * Finishes an avatar image load: after the base listener handles completion, the decoded bitmap is
 * placed into the personal-center activity's avatar view rather than into the view the loader
 * passed in.
 */
package cn.raltedor.baopincheowner.auth;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadingListener extends SimpleImageLoadingListener {

    final PersonalCenterActivity activity;

    AvatarLoadingListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        activity.avatarView.setImageBitmap(loadedImage);
    }
}
