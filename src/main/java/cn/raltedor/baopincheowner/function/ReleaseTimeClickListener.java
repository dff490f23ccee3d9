package cn.raltedor.baopincheowner.function;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

class ReleaseTimeClickListener implements View.OnClickListener {

	final ReleaseRouteActivity activity;

	ReleaseTimeClickListener(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	/**
	 * Confirm stores both the picker's display text and its millis. A failure to read the picker shows a
	 * centred toast instead. The picker is dismissed either way.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_cancle:
			activity.timePopup.dismiss();
			break;
		case R.id.bt_yes:
			try {
				long selectedTimeMillis = activity.timePopup.getSelectedTimeMillis();
				String selectedText = activity.timePopup.getSelectedText();
				activity.setStartTime(selectedText, selectedTimeMillis);
			} catch (Exception e) {
				Toast toast = Toast.makeText(activity, "获取时间失败",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}

			activity.timePopup.dismiss();
			break;
		}

	}

}
