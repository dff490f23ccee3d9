/*
 * Confirms the name typed into the popup's text field. A non-empty value goes to the callback as a
 * type 1 result with a "nickname" extra; empty text shows the name hint as a toast.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

class NameConfirmListener implements View.OnClickListener{
	
	final InfoInputPopup popup;

	NameConfirmListener(InfoInputPopup context){
		popup = context;
	}
	
	@Override
	public void onClick(View v) {
		String nickname = popup.inputEdit.getText().toString();
		// Only empty text is refused; text made only of spaces passes.
		if(nickname.length()>0){
			popup.result = new Intent();
			popup.result.putExtra("type", 1);
			popup.result.putExtra("nickname", nickname);
			popup.callback.onResult(popup.result);
		}else{
			Toast.makeText(popup.context, popup.context.getString(R.string.string_input_hint_name), Toast.LENGTH_LONG).show();
		}
	}

}
