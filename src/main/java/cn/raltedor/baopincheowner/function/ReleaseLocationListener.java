/*
 * Passes each location fix from the map SDK to the route-release screen: the fix's address text
 * and its latitude and longitude pair go to setCurrentLocation. The plain Android location and
 * provider callbacks are left empty.
 */
package cn.raltedor.baopincheowner.function;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

class ReleaseLocationListener implements AMapLocationListener {

	final ReleaseRouteActivity activity;

	ReleaseLocationListener(ReleaseRouteActivity activity_) {
		activity = activity_;
	}

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		String locationResult = aMapLocation.getAddress();
		// String.valueOf logs a null address as the text "null"; setCurrentLocation still receives
		// the raw value, whether it is null or not.
		Log.d("amap_location", String.valueOf(locationResult));
		LatLonPoint myLocation = new LatLonPoint(aMapLocation.getLatitude(),
				aMapLocation.getLongitude());
		activity.setCurrentLocation(locationResult, myLocation);
	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}
}
