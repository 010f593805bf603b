// 替身：高德定位 SDK 的 AMapLocation（定位结果）。定位是设备，这里的结果来自设置，见 AMapLocationClient.getSettingLocation。
package com.amap.api.location;

import android.location.Location;

/**
 * Unlike the AMap SDK class, this one has no public setters and no getters such as getStreet or
 * getAdCode.
 */
public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    int errorCode;
    String errorInfo;
    int locationType;
    String province;
    String city;
    String district;
    String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
