// 替身：高德地图 SDK 的相机位置 CameraPosition（中心点和缩放级别）。
package com.amap.api.maps.model;

/**
 * No tilt or bearing, unlike AMap's.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
