/*
 * Dismisses the info popup when the left title view is clicked; a click from a view with any other
 * id does nothing.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class PopupCloseListener implements View.OnClickListener{
	
	final InfoInputPopup popup;

	PopupCloseListener(InfoInputPopup context){
		popup = context;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.tv_left:
			popup.dismiss();
			break;
		default:
			break;
		}

	}

}
