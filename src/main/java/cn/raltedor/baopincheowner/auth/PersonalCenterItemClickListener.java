/*
 * Routes a tap on a personal-center grid cell by comparing the cell's title with four localized
 * menu strings, so the match depends on the titles the adapter holds and not on the position. The
 * entries open car info, messages, more, or a web page for the stock application. A title matching
 * none of them does nothing.
 */
package cn.raltedor.baopincheowner.auth;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.carverify.CarInfomationActivity;
import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;

class PersonalCenterItemClickListener implements AdapterView.OnItemClickListener {

	final PersonalCenterActivity activity;

	PersonalCenterItemClickListener(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		String title = activity.gridAdapter.getMenuTitle(position);
		if (title.equals(activity.getString(R.string.string_center_carinfo))) {
			intent.setClass(activity, CarInfomationActivity.class);
			activity.startActivity(intent);
		} else if (title.equals(activity
				.getString(R.string.string_center_message))) {
			intent.setClass(activity, MessageActivity.class);
			activity.startActivity(intent);
		} else if (title.equals(activity
				.getString(R.string.string_center_more))) {
			intent.setClass(activity, MoreActivity.class);
			// Only this entry is started for a result, so its outcome comes back to the activity
			// under request code 7003.
			activity.startActivityForResult(intent, 7003);
		} else if (title.equals(activity
				.getString(R.string.string_center_apply_stock))) {
			intent.setClass(activity, WebViewActivity.class);
			intent.putExtra("url", ServerUrlcConstants.getShareApplyUrl());
			intent.putExtra("title", activity.getString(R.string.string_center_apply_stock));
			activity.startActivity(intent);
		}
	}
}
