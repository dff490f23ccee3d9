/*
 * Forwards a click on a row's call button to OrderAdapter, which asks for confirmation before
 * dialing the captured mobile number.
 */
package cn.raltedor.baopincheowner.modul;

import android.view.View;

class CallClickListener implements View.OnClickListener{
	final OrderAdapter adapter;
	final String 	  mobile;
	
	CallClickListener(OrderAdapter adapter, String mobile){
		this.adapter = adapter;
		this.mobile = mobile;
	}

	@Override
	public void onClick(View arg0) {
		adapter.showCallDialog(mobile);		
	}
}
