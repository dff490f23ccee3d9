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
		// 切换标签从第1页开始
		this.activity.currentPage = 1;
		switch (checkedId) {
		case R.id.rb_left_unfinished:
			this.activity.listType = 0;
			break;
		case R.id.rb_Right_finished:
			this.activity.listType =1;
			break;
		}
		// Reloads on every change. An id that matches neither case keeps the previous listType.
		this.activity.loadOrders(1, 15, this.activity.listType);
	}

}
