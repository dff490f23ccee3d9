/*
 * Receives AMap location fixes and forwards each fix's address and coordinates to the application
 * through updateLocation. The platform location callbacks are left empty, so only AMap updates
 * have any effect.
 */
package cn.raltedor.baopincheowner.application;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

/**
 * 定位链接监听
 */

class AmapLocationListener implements AMapLocationListener {

    final BaoPinCheOwnerApplication application;

    AmapLocationListener(BaoPinCheOwnerApplication application) {
        this.application = application;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String address = aMapLocation.getAddress();
        // String.valueOf keeps a null address from reaching the log call; the address is still
        // passed to updateLocation unchanged, null included.
        Log.d("amap_location", String.valueOf(address));
        LatLonPoint point = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        application.updateLocation(address, point);
    }
}
