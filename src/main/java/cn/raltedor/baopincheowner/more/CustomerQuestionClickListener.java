/*
 * Finishes the common-question activity when the clicked view's id is tv_left; any other id falls
 * through the switch with no effect.
 */
package cn.raltedor.baopincheowner.more;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CustomerQuestionClickListener implements View.OnClickListener{
	final CustomerQuestionActivity activity;

	CustomerQuestionClickListener(CustomerQuestionActivity activity){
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
