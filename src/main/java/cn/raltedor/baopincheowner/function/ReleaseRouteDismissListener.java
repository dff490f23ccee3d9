/*
 * When the popup closes, sets the activity window's alpha back to 1 so the screen behind is fully
 * opaque again.
 */
package cn.raltedor.baopincheowner.function;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ReleaseRouteDismissListener implements PopupWindow.OnDismissListener {

	final ReleaseRouteActivity activity;

	ReleaseRouteDismissListener(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow()
				.getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}

}
