/*
 * Switches OrderRequestActivity between its two request tabs. Each change resets pageNum to 1,
 * records the tab as requestType 0 or 1, and starts the matching load.
 */
package cn.raltedor.baopincheowner.function;

import android.widget.RadioGroup;

import cn.raltedor.baopincheowner.R;

class OrderRequestTabCheckListener implements RadioGroup.OnCheckedChangeListener {


	final OrderRequestActivity activity;


	OrderRequestTabCheckListener(OrderRequestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id matching neither tab still resets pageNum here but loads nothing.
		this.activity.pageNum = 1;
		switch (checkedId) {
		case R.id.rb_left_near:
			activity.requestType = 0;
			this.activity.loadNearAppointments();
			break;
		case R.id.rb_right_suggest:
			activity.requestType = 1;
			this.activity.loadReservedLines();
			break;
		}
	}

}
