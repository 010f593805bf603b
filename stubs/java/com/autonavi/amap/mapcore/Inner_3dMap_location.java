// 替身：高德 3D 地图 SDK 交给 AMap.OnMyLocationChangeListener 的定位结果 Inner_3dMap_location。
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    private final String address;

    public Inner_3dMap_location(Location location, String address) {
        super(location);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
