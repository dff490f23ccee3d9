/*
 * Closes the popup when clicked; InfoInputPopup attaches it to the birthday mode's cancel button.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	
	final InfoInputPopup popup;

	CancelClickListener(InfoInputPopup context){
		popup = context;
	}
	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
