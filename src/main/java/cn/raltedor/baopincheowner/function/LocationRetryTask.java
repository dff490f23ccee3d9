/*
 * Waits for a device location before loading nearby appointments for OrderRequestActivity. Each
 * run reads the application's last location. When a location is present, it closes any open dialog
 * and calls requestNearAppointments with it. When none is available, it reschedules the activity's
 * locationRetryTask field on the activity's handler until the retry count runs out.
 */
package cn.raltedor.baopincheowner.function;

import android.widget.Toast;

import cn.raltedor.baopincheowner.R;
import cn.raltedor.baopincheowner.application.BaoPinCheOwnerApplication;

import com.amap.api.services.core.LatLonPoint;

class LocationRetryTask implements Runnable {
	final OrderRequestActivity activity;
	
	LocationRetryTask(OrderRequestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 获取定位返回的坐标点
		LatLonPoint localPoint = BaoPinCheOwnerApplication.getInstance().getLocation();
		if (localPoint == null) {
			// Reposts locationRetryTask every 2000 ms while locationRetries is at most 3. Starting from 0,
			// that is four more tries, about 8 s, before giving up.
			if (this.activity.locationRetries <= 3) {
				this.activity.locationRetries++;
				// 2000ms之后继续
				this.activity.handler.postDelayed(this.activity.locationRetryTask, 2000);
			} else {
				// 放弃时收起下拉刷新的头
				this.activity.finishRefresh();
				// The failure toast appears only if the dialog was still open; otherwise giving up
				// is silent apart from ending the refresh.
				if (this.activity.dialogHelper.isDialogShowing()) {
					// 超时的话关闭对话框
					this.activity.dialogHelper.dismissDialog();
					Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.string_getting_location_failed), Toast.LENGTH_LONG).show();
				}
			}
		} else {
			if (this.activity.dialogHelper.isDialogShowing()) {
				this.activity.dialogHelper.dismissDialog();
			}
			this.activity.requestNearAppointments(localPoint);
		}
	}
}
