/*
 * Closes the series popup when its left title-bar button is tapped; any other view id is ignored.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CarSeriesPopupClickListener implements View.OnClickListener {
	
	final CarSeriesPopup popup;
	
	CarSeriesPopupClickListener(CarSeriesPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			popup.dismiss();
			break;
		}
	}
}
