/*
 * Keeps the process-wide Application instance in a static field and caches the latest location
 * fix. onCreate publishes the instance, then starts repeated AMap location requests with an
 * AmapLocationListener that is given this instance. Screens read the cached values through
 * getLocation and getAddress, which stay null until the first updateLocation call.
 */
package cn.raltedor.baopincheowner.application;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;

/**
 * 应用：保存实例、上下文和最近一次定位
 */
public class BaoPinCheOwnerApplication extends Application {

    private static BaoPinCheOwnerApplication instance;

    /** 最近一次定位的地址 */
    private String address;
    /** 最近一次定位的坐标 */
    private LatLonPoint location;

    private LocationManagerProxy locationManager;

    public static BaoPinCheOwnerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // instance is set only in onCreate, so calling this before onCreate throws
        // NullPointerException.
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 持续定位，结果由AmapLocationListener写回
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs", 2000, 10, new AmapLocationListener(this));
    }

    /** 更新定位 */
    public void updateLocation(String address, LatLonPoint point) {
        this.address = address;
        this.location = point;
    }

    /** 最近一次定位的坐标 */
    public LatLonPoint getLocation() {
        return location;
    }

    /** 最近一次定位的地址 */
    public String getAddress() {
        return address;
    }
}
