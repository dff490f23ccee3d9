/*
 * Finishes OrderRequestActivity when the left title-bar button is tapped; taps on any other view
 * id do nothing.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class OrderRequestBackClickListener implements View.OnClickListener {

	final OrderRequestActivity activity;
	
	OrderRequestBackClickListener(OrderRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			this.activity.finish();
			break;
		}
	}
}
