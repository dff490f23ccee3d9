package cn.raltedor.baopincheowner.function;

import android.widget.RadioGroup;

import cn.raltedor.baopincheowner.R;

class ReleaseRouteRadioListener implements RadioGroup.OnCheckedChangeListener {
	final ReleaseRouteActivity activity;

	ReleaseRouteRadioListener(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	/**
	 * Any switch clears the chosen time, because the picker is opened for the selected type. Left
	 * sets type 1. Right sets type 0 and then clears the weekday checks.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.timeView.setText("");
		switch (checkedId) {
		case R.id.radiobutton_left:
			activity.setCycleType(1);
			break;
		case R.id.radiobutton_right:
			activity.setCycleType(0);
			activity.resetWeekdayChecks();
			break;
		default:
			break;
		}
	}

}
