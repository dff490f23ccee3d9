/*
 * Routes taps on the input popup's title bar. The left button dismisses the popup and the right
 * button submits the typed value; other view ids are ignored.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class CarInfoInputClickListener implements View.OnClickListener {
	
	final CarInfoInputPopup popup;
	
	CarInfoInputClickListener(CarInfoInputPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			popup.dismiss();
			break;
		case R.id.tv_right:
			popup.submit();
			break;
		}
	}
}
