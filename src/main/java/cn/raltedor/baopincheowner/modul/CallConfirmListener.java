/*
 * Runs when the confirm button of the adapter's call dialog is pressed, building a dial intent for
 * the captured number and starting it through the adapter's context.
 */
package cn.raltedor.baopincheowner.modul;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

class CallConfirmListener implements SweetAlertDialog.OnSweetClickListener{
	final OrderAdapter  adapter;
	final String        mobile;
	
	CallConfirmListener(OrderAdapter adapter, String mobile){
		this.adapter = adapter;
		this.mobile = mobile;
	}
	@Override
	public void onClick(SweetAlertDialog arg0) {
		// ACTION_CALL places the call directly instead of opening the dialer, so the app needs the
		// CALL_PHONE permission.
		Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
    	adapter.context.startActivity(i);		
	}
}
