/*
 * Builds the birthday result when the wheel popup's yes button is pressed. It joins the three
 * wheel labels into a display string, turns the wheel positions into a millisecond timestamp, and
 * passes both to the popup's callback as a type 3 result.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

class BirthdayConfirmListener implements View.OnClickListener{
	
	final InfoInputPopup popup;

	BirthdayConfirmListener(InfoInputPopup context){
		popup = context;
	}
	@Override
	public void onClick(View v) {
		String time = popup.yearWheel.getSelectedText() + "-" + popup.monthWheel.getSelectedText() + "-" + popup.dayWheel.getSelectedText();
		
		Calendar calendar = Calendar.getInstance();
		// Wheel positions are zero-based. Year 0 is 1960, the month index matches Calendar's
		// zero-based month, and day index 0 is day 1. The time of day stays at the current time.
		calendar.set(Calendar.YEAR, popup.yearWheel.getSelected() + 1960);
		calendar.set(Calendar.MONTH, popup.monthWheel.getSelected());
		calendar.set(Calendar.DAY_OF_MONTH, popup.dayWheel.getSelected() + 1);
		long timestamp = calendar.getTimeInMillis();
		
		popup.result = new Intent();
		popup.result.putExtra("type", 3);
		popup.result.putExtra("timeString", time);
		popup.result.putExtra("birthday", timestamp);
		popup.callback.onResult(popup.result);
	}
	

}
