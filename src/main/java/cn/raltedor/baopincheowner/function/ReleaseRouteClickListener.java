/*
 * Dispatches taps on the route-release screen. They can swap the start and end, open the location
 * search for either end, open the time picker for the current cycle type, submit the route with
 * the chosen tips, start time and cycle type, or close the screen.
 */
package cn.raltedor.baopincheowner.function;

import android.content.Intent;
import android.view.View;

import cn.raltedor.baopincheowner.R;

class ReleaseRouteClickListener implements View.OnClickListener {

	final ReleaseRouteActivity activity;

	ReleaseRouteClickListener(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_exchange:
			activity.exchangeLocations();
			break;
		case R.id.rl_start_location:
			Intent startIntent = new Intent();
			startIntent.putExtra("locationType", "startLocation");
			startIntent.setClass(activity, SearchLocationServerActivity.class);
			// In the search screen the extra only picks the input hint. The request code, 7001
			// here and 7002 for the end, is what tells the two returned results apart.
			activity.startActivityForResult(startIntent, 7001);
			break;
		case R.id.rl_end_location:
			Intent endIntent = new Intent();
			endIntent.putExtra("locationType", "endLocation");
			endIntent.setClass(activity, SearchLocationServerActivity.class);
			activity.startActivityForResult(endIntent, 7002);
			break;
		case R.id.ll_time_string:
			activity.showTimePopup(activity.cycleType);
			break;
		case R.id.bt_release:
			activity.releaseRoute(activity.getStartTip(),
					activity.getEndTip(), activity.getStartTimeMillis(),
					activity.cycleType);
			break;
		case R.id.tv_left:
			activity.finish();
			break;
		}
	}

}
