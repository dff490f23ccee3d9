/*
 * Rebuilds the day wheel each time the year or month wheel settles on a value, so the day count
 * follows the month length.
 */
package cn.raltedor.baopincheowner.personalverify;

import cn.raltedor.baopincheowner.core.ui.OnWheelChangeListener;

class DayUpdateWheelListener implements OnWheelChangeListener{

	final InfoInputPopup popup;

	DayUpdateWheelListener(InfoInputPopup context){
		popup = context;
	}
	
	
	@Override
	public void onChanged(int index, String value) {
		popup.updateDays();

	}

	@Override
	public void onScrolled(int index, String value) {
	}

}
