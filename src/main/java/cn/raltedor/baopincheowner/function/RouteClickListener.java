/*
 * Finishes the route list screen when the left title view is tapped; taps on any other view are
 * ignored.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class RouteClickListener implements View.OnClickListener {

	final RouteActivity activity;

	RouteClickListener(RouteActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_left:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
