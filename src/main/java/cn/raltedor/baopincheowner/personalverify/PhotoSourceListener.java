/*
 * Handles the choices of VerifyLeagalIdActivity's photo-source popup. Gallery or camera starts
 * that picker on the activity and then closes the popup, and cancel only closes it. Clicks from
 * other views are ignored.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class PhotoSourceListener implements View.OnClickListener{
	
	final VerifyLeagalIdActivity activity;
	
	PhotoSourceListener(VerifyLeagalIdActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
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
