// 替身：高德地图 SDK 的 AMapUtils：两点间的球面距离。
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * Only calculateLineDistance is here; AMap's calculateArea and other helpers are absent.
 */
public class AMapUtils {

    /**
     * 两点间的大圆距离（半正矢公式，地球平均半径 6371008.8 米），单位米。
     */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double sinLat = Math.sin((lat2 - lat1) / 2);
        double sinLng = Math.sin(Math.toRadians(end.longitude - start.longitude) / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        return (float) (2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
