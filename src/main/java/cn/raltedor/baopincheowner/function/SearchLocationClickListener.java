/*
 * Handles clicks on the search screen's back view and type radio buttons. Every click first
 * unchecks the type buttons other than the one clicked, and a click on the back view also finishes
 * the screen.
 */
package cn.raltedor.baopincheowner.function;

import android.view.View;

import cn.raltedor.baopincheowner.R;

class SearchLocationClickListener implements View.OnClickListener {

	final SearchLocationServerActivity activity;

	SearchLocationClickListener(SearchLocationServerActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		activity.resetRadioButtons(id);
		switch (id) {
		case R.id.tv_left:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
