/*
 * Turns a tap on the marital-status list into a type 6 result for the popup's callback.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class EmotionSelectListener implements AdapterView.OnItemClickListener{
	
	final InfoInputPopup popup;

	EmotionSelectListener(InfoInputPopup context){
		popup = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		popup.result = new Intent();
		popup.result.putExtra("type", 6);
		// The position is zero-based, so the first row is sent as "1" and the tenth as "10". The
		// value is stored as a string.
		popup.result.putExtra("maritialStatus",Integer.toString(position+1));
		Log.d("111111111111111111111", "");
		popup.callback.onResult(popup.result);
	}

}
