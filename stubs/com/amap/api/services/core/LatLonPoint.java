// 替身：代替高德搜索SDK的坐标点 com.amap.api.services.core.LatLonPoint（只含应用调用的成员）
package com.amap.api.services.core;

/**
 * Fields are final with no setters, unlike AMap's LatLonPoint, which has setLatitude and
 * setLongitude.
 */
public class LatLonPoint {

	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
