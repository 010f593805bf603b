/*
 * Keeps one process-wide location helper that combines the AMap location client with the platform
 * LocationManager. startLocation cancels any pending timeout, rebuilds the AMap client and
 * registers for updates from every system provider. A fix from either source with accuracy within
 * ERROR_RADIUS refreshes a shared cached location and its timestamp. A caller's OnLocationListener
 * is answered once, either by the first AMap result, success or failure, or by a Handler timeout
 * that reports failure; the listener is then cleared. fetchCurrLocation serves the cached fix
 * while it is recent and some provider is enabled.
 */
package com.mirevio.maplibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

public class LocationUtils {
    /**
     * Singleton slot filled by createInstance; getInstance returns null until createInstance has
     * run.
     */
    private static LocationUtils location;
    /**
     * Update interval in milliseconds, used by both the AMap client and the platform providers.
     */
    private static long INTERVAL = 10 * 1000;
    private String TAG = "LocationUtils";
    private Context context;
    private LocationManager locationManager;
    private List<String> intervalProviders;
    private Location currLocation;
    private long locationTime;
    private OnLocationListener listener;

    /**
     * Provider names are read once here, so isEnable and startLocation consult only the providers
     * that existed at construction.
     */
    private LocationUtils(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        intervalProviders = locationManager.getAllProviders();
    }

    /**
     * Later calls ignore their context argument and return the first instance, which keeps the
     * first context for its lifetime.
     */
    public static LocationUtils createInstance(Context context) {
        if(location == null) {
            location = new LocationUtils(context);
        }
        return location;
    }

    public static LocationUtils getInstance() {
        return location;
    }

    public boolean isEnable() {
        for (String provider : intervalProviders) {
            if(locationManager.isProviderEnabled(provider)) {
                return true;
            }
        }
        return false;
    }

    public void startLocation() {
        startLocation(null);
    }

    public void startLocation(OnLocationListener listener) {
        startLocation(listener, TIMEOUT_LONG);
    }

    public void startLocation(OnLocationListener listener, long timeout) {
        // Any timeout from an earlier request is cancelled first, and a new one is posted only
        // when there is a listener to fail; with the default, the listener fails after 15000 ms if
        // no AMap result arrives.
        handler.removeCallbacks(run);
        if(listener != null) {
            handler.postDelayed(run, timeout);
        }

        this.listener = listener;
        // Disposes of the previous AMap client before a new one is created, so repeated calls keep
        // at most one client in the fields.
        destroy();

        try {
            mAMapLocationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mAMapLocationClient.setLocationListener(amapListener);
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(INTERVAL);
        // 设置定位参数
        mAMapLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mAMapLocationClient.startLocation();

        // Each system provider reports to googleListener no more often than every 10 s or 10 m of
        // movement; these updates only refresh the cache and never answer the listener.
        for (String provider : intervalProviders) {
            locationManager.requestLocationUpdates(provider, INTERVAL, 10, googleListener);
        }
    }

    public Location fetchCurrLocation() {
        // A fix taken 60 s ago is returned and one taken 100 s ago gives null; before any fix,
        // locationTime is 0, so the difference is far above 90 s and null is returned.
        if(System.currentTimeMillis() - locationTime <= POSITION_VALIDITY_TIME && isEnable()) {
            return currLocation;
        }
        return null;
    }


    /**
     * A null client is skipped, and the fields are cleared either way so the next startLocation
     * begins from scratch.
     */
    public void destroy() {
        if(mAMapLocationClient!=null)
            mAMapLocationClient.onDestroy();
        mAMapLocationClient = null;
        mLocationOption = null;
    }

    /**
     * A Handler built this way binds to the Looper of the thread that constructs the instance, so
     * the timeout Runnable runs there and that thread must have a Looper.
     */
    private Handler handler = new Handler();
    // 超时未定位成功时回调失败
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            // Fires only if no AMap result has cleared the listener first; 300 is the code passed
            // for a timeout.
            if(listener!=null){
                listener.onLocationFail(300, "获取位置信息超时...");
                listener = null;
            }
        }
    };
    /**
     * Default timeout for startLocation(listener); startLocation() passes a null listener, so no
     * timeout is posted.
     */
    public static long TIMEOUT_LONG = 15 * 1000;
    public static final long POSITION_VALIDITY_TIME = 90 * 1000;
    public static final int ERROR_RADIUS = 1000;

    //声明AMapLocationClient类对象
    AMapLocationClient mAMapLocationClient;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption = null;

    private AMapLocationListener amapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            int errorCode = amapLocation.getErrorCode();
            String errorInfo = amapLocation.getErrorInfo();
            if (errorCode == 0) {
                // A fix with accuracy worse than 1000 m still reaches the listener but does not
                // replace the cached location.
                if (amapLocation.getAccuracy() <= ERROR_RADIUS) {
                    currLocation = amapLocation;
                    locationTime = System.currentTimeMillis();
                }
                //定位成功回调信息，设置相关消息
                if(listener!=null) {
                    listener.onLocationSuccess(amapLocation);
                    // Clearing the listener and cancelling the timeout limits each request to a
                    // single callback.
                    listener = null;
                    handler.removeCallbacks(run);
                }
                // After the first successful fix the AMap client is stopped, so further fixes come
                // only from the platform providers.
                mAMapLocationClient.stopLocation();
                mAMapLocationClient.onDestroy();
            } else {
                // On an error the AMap client keeps running and may deliver later fixes, which
                // then only update the cache because the listener is already cleared.
                if(listener!=null) {
                    listener.onLocationFail(errorCode, errorInfo);
                    listener = null;
                    handler.removeCallbacks(run);
                }
            }
        }
    };

    private LocationListener googleListener = new LocationListener() {
        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onLocationChanged(Location location) {
            // Uses the same 1000 m accuracy filter as the AMap path; both sources write the same
            // currLocation and locationTime.
            if (location.getAccuracy() <= ERROR_RADIUS) {
                currLocation = location;
                locationTime = System.currentTimeMillis();
            }

        }
    };

    public interface OnLocationListener {
        public void onLocationFail(int errorCode, String errorMsg);
        public void onLocationSuccess(AMapLocation location);
    }

}
