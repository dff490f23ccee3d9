/*
 * Confirms the weixin typed into the popup's text field. A non-empty value goes to the callback as
 * a type 4 result with a "weixin" extra; empty text shows the weixin hint as a toast.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.raltedor.baopincheowner.R;

class WeixinConfirmListener implements View.OnClickListener{

	final InfoInputPopup popup;

	WeixinConfirmListener(InfoInputPopup context){
		popup = context;
	}
	
	@Override
	public void onClick(View v) {
		String weixin = popup.inputEdit.getText().toString();
		// Only empty text is refused; text made only of spaces is accepted and sent.
		if(weixin.length()>0){
			popup.result = new Intent();
			popup.result.putExtra("type", 4);
			popup.result.putExtra("weixin", weixin);
			popup.callback.onResult(popup.result);
		}else{
			Toast.makeText(popup.context, popup.context.getString(R.string.string_input_weixin), Toast.LENGTH_LONG).show();
		}
	}

}
