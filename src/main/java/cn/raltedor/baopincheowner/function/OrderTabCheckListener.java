package cn.raltedor.baopincheowner.function;

import android.widget.RadioGroup;

import cn.raltedor.baopincheowner.R;

class OrderTabCheckListener implements RadioGroup.OnCheckedChangeListener {


	final OrderActivity activity;


	OrderTabCheckListener(OrderActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_left_unfinished:
			this.activity.tabType = 0;
			break;
		case R.id.rb_Right_finished:
			this.activity.tabType =1;
			break;
		}
		// Reloads on every change. An id that matches neither case keeps the previous tabType.
		this.activity.loadOrders(1, 15, this.activity.tabType);
	}

}
