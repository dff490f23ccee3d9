// 替身：代替高德定位SDK的 com.amap.api.location.LocationManagerProxy（只含应用调用的成员）。
// 定位来自设备：转交 Android 自己的 LocationManager（GPS 和网络提供者），把每个定位结果
// 连同地址（地点表里最近地点的区县+名称）交给监听。minTime 为 -1 时只定位一次。
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> relays = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void requestLocationData(String provider, final long minTime, float minDistance,
			final AMapLocationListener listener) {
		final LocationListener relay = new LocationListener() {
			@Override
			public void onLocationChanged(Location fix) {
				if (minTime == -1) {
					removeUpdates(listener);
				}
				listener.onLocationChanged(new AMapLocation(fix, addressOf(fix)));
			}
		};
		relays.put(listener, relay);
		Location last = null;
		// The provider argument is ignored: updates always come from whichever of GPS and network
		// the device has, whereas the AMap SDK locates with the provider it is given.
		for (String name : providers()) {
			manager.requestLocationUpdates(name, Math.max(minTime, 0), minDistance, relay);
			Location known = manager.getLastKnownLocation(name);
			if (known != null && (last == null || known.getTime() > last.getTime())) {
				last = known;
			}
		}
		// 已有的最近定位立即（在主线程稍后）送出
		if (last != null) {
			final Location lastFix = last;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (relays.get(listener) == relay) {
						relay.onLocationChanged(lastFix);
					}
				}
			});
		}
	}

	/** GPS 已与网络提供者一同使用，这里无须再做什么 */
	public void setGpsEnable(boolean enable) {
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = relays.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(relays.keySet())) {
			removeUpdates(listener);
		}
	}

	private List<String> providers() {
		List<String> names = new ArrayList<String>();
		List<String> all = manager.getAllProviders();
		for (String name : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (all.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}

	/** 最近地点的区县+名称；附近没有地点时用坐标 */
	private static String addressOf(Location fix) {
		Tip place = PlaceTable.nearest(fix.getLatitude(), fix.getLongitude());
		if (place == null) {
			return fix.getLatitude() + "," + fix.getLongitude();
		}
		return place.getDistrict() + place.getName() + "附近";
	}
}
