// 替身：高德定位 SDK 的定位客户端 AMapLocationClient。定位是设备，这里的位置来自设置（系统属性，见
// getSettingLocation），每次 startLocation 经主线程 Looper 交给监听器一次。
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(getSettingLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, so each startLocation gives exactly one location. The SDK
     * applies the option and, by default, keeps locating at its interval.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * 设备所在的位置，来自系统属性：amap.latitude、amap.longitude、amap.province、amap.city、
     * amap.district、amap.address（缺省为北京天安门）；amap.errorCode 不为 0 时定位失败。
     * 地图的“我的位置”和检索替身也从这里取位置。
     */
    public static AMapLocation getSettingLocation() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.908692")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.397477")));
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        location.locationType = 1;
        location.province = System.getProperty("amap.province", "北京市");
        location.city = System.getProperty("amap.city", "北京市");
        location.district = System.getProperty("amap.district", "东城区");
        location.address = System.getProperty("amap.address", "北京市东城区东长安街天安门");
        location.errorCode = Integer.parseInt(System.getProperty("amap.errorCode", "0"));
        location.errorInfo = location.errorCode == 0 ? "success" : "定位失败";
        return location;
    }
}
