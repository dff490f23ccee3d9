// 替身：代替高德定位SDK的定位结果 com.amap.api.location.AMapLocation（只含应用调用的成员）。
// 是 Android 定位结果加上一段可读的地址。
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final String address;

	public AMapLocation(Location fix, String address) {
		super(fix);
		this.address = address;
	}

	public String getAddress() {
		return address;
	}
}
