/*
 * Handles clicks on the personal-info screen: back closes it, and the base-info and verification
 * rows open their detail screens. Both rows need the owner record already loaded into the
 * activity's ownerModel. When it is missing, they show an error notice instead of navigating.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

class PersonalInfoClickListener implements View.OnClickListener{
	
	final PersonalInfoActivity activity;
	
	
	PersonalInfoClickListener(PersonalInfoActivity context){
		activity = context;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tv_left:
			activity.finish();
			break;
		case R.id.rl_personal_baseinfo:
			// ownerModel stays null until the owner's info has loaded, so opening the detail
			// screen before then only gives the notice.
			if(activity.ownerModel != null){
				Intent intent = new Intent();
				// The record travels as the "carOwnerInfo" extra, the key VerifyLeagalIdActivity
				// reads with getSerializableExtra.
				intent.putExtra("carOwnerInfo", activity.ownerModel);
				intent.setClass(activity, PersonalBaseInfoDetailActivity.class);
				activity.startActivity(intent);
			}else{
				activity.noticeDialog.showNotice(activity.getString(R.string.string_notice), activity.getString(R.string.string_personal_personal_getPersonalInfo_failed), SweetAlertDialog.ERROR_TYPE);
			}
			break;
		case R.id.rl_personal_verify:
			if(activity.ownerModel != null){
				Intent intent = new Intent();
				intent.putExtra("carOwnerInfo", activity.ownerModel);
				intent.setClass(activity, VerifyLeagalIdActivity.class);
				activity.startActivity(intent);
			}else{
				activity.noticeDialog.showNotice(activity.getString(R.string.string_notice), activity.getString(R.string.string_personal_personal_getPersonalInfo_failed), SweetAlertDialog.ERROR_TYPE);
			}
			break;

		// Any other view that shares this listener is ignored.
		default:
			break;
		}

	}

}
