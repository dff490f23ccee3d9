/*
 * Handles personal-center taps by view id. The left title-bar view closes the activity, the head
 * image opens the personal information screen, and any other id does nothing.
 */
package cn.raltedor.baopincheowner.auth;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.personalverify.PersonalInfoActivity;

class PersonalCenterClickListener implements View.OnClickListener {

	final PersonalCenterActivity activity;

	PersonalCenterClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_left) {
			activity.finish();
		} else if (id == R.id.iv_head) {
			Intent intent = new Intent();
			intent.setClass(activity, PersonalInfoActivity.class);
			activity.startActivity(intent);
		}
	}
}
