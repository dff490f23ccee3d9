package cn.raltedor.baopincheowner.function;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

import java.text.ParseException;

class ReleaseTimeClickListener implements View.OnClickListener {

	final ReleaseRouteActivity activity;

	ReleaseTimeClickListener(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	/**
	 * Confirm stores both the picker's display text and its millis. A ParseException shows a
	 * centred toast instead. The picker is dismissed either way.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_cancle:
			activity.timePicker.dismiss();
			break;
		case R.id.bt_yes:
			try {
				long selectedTimeMillis = activity.timePicker.getSelectedTimeMillis();
				String selectedText = activity.timePicker.getSelectedText();
				activity.setReleaseDate(selectedText, selectedTimeMillis);
			} catch (ParseException e) {
				Toast toast = Toast.makeText(activity, "获取时间失败",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}

			activity.timePicker.dismiss();
			break;
		}

	}

}
