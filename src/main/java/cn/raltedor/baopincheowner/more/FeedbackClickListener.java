/*
 * Finishes the feedback activity when the clicked view's id is tv_left; the switch ignores every
 * other view id.
 */
package cn.raltedor.baopincheowner.more;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class FeedbackClickListener implements View.OnClickListener{
	final FeedbackActivity activity;
	FeedbackClickListener(FeedbackActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_left:
				activity.finish();
				break;
		}
	}
}
