// 替身：高德地图 SDK 的投影 Projection：按墨卡托投影在经纬度和地图视图的像素之间换算（缩放级别 z 时世界宽 256·2^z 像素）。
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Plain Mercator math on the view size that ignores the bearing and tilt AMap's projection
 * accounts for, so north is always up.
 */
public class Projection {
    private final LatLng target;
    private final double scale;
    final int width;
    final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.scale = 256 * Math.pow(2, zoom);
        this.width = width;
        this.height = height;
    }

    /** 经度在世界中的横坐标，0 到 1 */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 纬度在世界中的纵坐标，0（北）到 1（南） */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng latLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round((x(latLng.longitude) - x(target.longitude)) * scale + width / 2.0),
                (int) Math.round((y(latLng.latitude) - y(target.latitude)) * scale + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        return latLng(x(target.longitude) + (point.x - width / 2.0) / scale,
                y(target.latitude) + (point.y - height / 2.0) / scale);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
