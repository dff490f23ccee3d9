/*
 * When an image load finishes, puts the loaded bitmap into the activity's favicon view, which it
 * looks up by id at that moment instead of using the view the loader passes in.
 */
package cn.raltedor.baopincheowner.function;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.raltedor.baopincheowner.R;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AppraiseImageLoadingListener extends SimpleImageLoadingListener {

	final AppraiseActivity activity;

	AppraiseImageLoadingListener(AppraiseActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		ImageView v = (ImageView) activity.findViewById(R.id.iv_favicon);
		v.setImageBitmap(loadedImage);
	}

}
