// 替身：代替高德定位SDK的监听接口 com.amap.api.location.AMapLocationListener（只含应用实现的成员）
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
