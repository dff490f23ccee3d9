/*
 * Closes the order screen when the left title view is tapped; taps on any other view do nothing.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class OrderClickListener implements View.OnClickListener {

	final OrderActivity activity;

	OrderClickListener(OrderActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			activity.finish();
		default:
			break;
		}
	}

}
