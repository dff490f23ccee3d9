/*
 * Dispatches clicks on the ID verification screen. The left title view finishes the activity, the
 * photo view opens the photo-source popup, and the verify button checks the inputs before calling
 * submitVerify.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

class VerifyClickListener implements View.OnClickListener{
	
	final VerifyLeagalIdActivity activity;
	
	VerifyClickListener(VerifyLeagalIdActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_left:
			activity.finish();
			break;
		case R.id.tv_get_id_photo:
			activity.showPhotoPopup();
			break;
		case R.id.bt_verify:
			String nameStr = activity.nameInput.getText().toString();
			String idcardStr = activity.idCardInput.getText().toString();
			String photoStr = activity.idCardUrl;
			// The checks run in order (name, ID number, photo) and stop at the first failure with
			// a toast.
			if(nameStr.length() == 0){
				Toast.makeText(activity.getBaseContext(), activity.getString(R.string.string_input_hint_name), Toast.LENGTH_LONG).show();
			}else if(idcardStr.length() < 17){
				Toast.makeText(activity.getBaseContext(), activity.getString(R.string.string_please_input_correct_idnum), Toast.LENGTH_SHORT).show();
			}else if(photoStr.length() == 0){
				Toast.makeText(activity.getBaseContext(), activity.getString(R.string.string_upload_id_photo), Toast.LENGTH_SHORT).show();
			}else{
				activity.submitVerify(nameStr, idcardStr, photoStr);
			}
			break;
		default:
			break;
		}

	}

}
