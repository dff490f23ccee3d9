/*
 * Turns a tap on the gender list into a type 2 result for the popup's callback.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GenderSelectListener implements AdapterView.OnItemClickListener{
	
	final InfoInputPopup popup;

	GenderSelectListener(InfoInputPopup context){
		popup = context;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		popup.result = new Intent();
		popup.result.putExtra("type", 2);
		// Row 0 is sent as "1" and row 1 as "2", as strings; PersonalInfoUpdateHandler later
		// parses them into an int.
		popup.result.putExtra("gender",Integer.toString(position+1));
		Log.d("111111111111111111111", "");
		popup.callback.onResult(popup.result);
	}

}
