/*
 * Routes taps on the appraisal screen: the apply button submits the current order's id together
 * with the rating the activity holds, and the left title view closes the screen.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class AppraiseClickListener implements View.OnClickListener {

	final AppraiseActivity activity;

	AppraiseClickListener(AppraiseActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_appraise_apply:
			activity.submitAppraise(activity.orderModel.getOrderId(),
					activity.getRating());
			break;
		case R.id.tv_left:
			activity.finish();
		default:
			break;
		}
	}

}
