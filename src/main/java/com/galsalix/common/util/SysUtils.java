/*
 * Reports whether system location is on, meaning either the GPS or the network provider is
 * enabled. A missing LocationManager gives false.
 */
package com.galsalix.common.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * 系统状态工具
 */
public class SysUtils {

    /**
     * 系统定位服务（GPS或网络定位）是否打开
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
