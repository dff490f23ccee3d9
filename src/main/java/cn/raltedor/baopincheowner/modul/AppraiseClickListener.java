/*
 * Forwards a click on a row's appraise button to the OrderAdapter that built the listener, which
 * then opens the appraisal screen for the captured order.
 */
package cn.raltedor.baopincheowner.modul;

import android.view.View;

class AppraiseClickListener implements View.OnClickListener{
	final OrderAdapter  adapter;
	final OrderModel   order;
	
	AppraiseClickListener(OrderAdapter adapter, OrderModel order){
		this.adapter = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View arg0) {
		adapter.openAppraise(order);		
	}
}
