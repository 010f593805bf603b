/*
 * Starts location updates once the activity's permission check for fine location and external
 * storage runs its callback. Inside that callback, isLocationEnabled decides the path. If location
 * is on, the caller's listener is used, or a default one that stores each fix in the shared
 * Constant.location and toasts failures. If location is off, a prompt sends the user to the system
 * location settings, and updates are not started on that path.
 */
package com.mirevio.project.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.util.Toasts;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.project.R;
import com.mirevio.reslibrary.Constant;

/**
 * Has only static helpers and keeps no state of its own. The shared result lives in
 * Constant.location.
 */
public class PoiUtils {

    /**
     * GPS 打开提示
     *
     * @param activity
     */
    public static void toLocation(BaseActivity activity, LocationUtils.OnLocationListener onLocationListener) {

        activity.checkPermission(new BaseActivity.CheckPermListener() {
                                     @Override
                                     public void superPermission() {
                                         if (isLocationEnabled(activity)) {
                                             // With no listener supplied, the only effect of a fix
                                             // is updating the global Constant.location, which
                                             // other code can read.
                                             if (onLocationListener == null) {
                                                 LocationUtils.createInstance(activity).startLocation(new LocationUtils.OnLocationListener() {
                                                     @Override
                                                     public void onLocationSuccess(AMapLocation aMapLocation) {
                                                         Constant.location = aMapLocation;
                                                     }

                                                     @Override
                                                     public void onLocationFail(int i, String tip) {
                                                         Toasts.showToastLong(activity, tip);
                                                     }
                                                 });
                                             } else {
                                                 // A caller-supplied listener receives the results,
                                                 // and Constant.location is not touched on this path.
                                                 LocationUtils.createInstance(activity).startLocation(onLocationListener);
                                             }
                                         } else {
                                             // The prompt cannot be cancelled and has only a
                                             // positive button, so it closes only by going to
                                             // settings.
                                             new AlertDialog.Builder(activity)
                                                     .setMessage("GPS定位没有打开，立即打开?")
                                                     .setTitle("提示")
                                                     .setCancelable(false)
                                                     .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                                         @Override
                                                         public void onClick(DialogInterface dialog, final int id) {
                                                             // 打开系统定位设置
                                                             Intent intent = new Intent(
                                                                     android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                             // The settings screen is started for a result under
                                                             // request code 1002. Location is not retried from
                                                             // here after the user returns.
                                                             activity.startActivityForResult(intent, 1002);
                                                         }
                                                     })
                                                     .show();
                                         }
                                     }
                                 }, R.string.ask_again,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    //高版本判断方法
    public static boolean isLocationEnabled(Context context) {
        // Stays 0 until the setting is read. 0 is the value the code compares against as OFF.
        int locationMode = 0;
        boolean gps;
        //系统不低于4.4时按定位模式检测
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                //获取定位模式:=0:关闭,=1:仅设备,=2:仅网络,=3:高精度
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                // Any mode other than off, whether device-only, network-only or high accuracy,
                // counts as enabled.
                gps = locationMode != Settings.Secure.LOCATION_MODE_OFF;//关闭时为静态常量=0
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing location-mode setting is treated as location being off.
                gps = false;
            }
        } else {//低于4.4时按已允许的定位提供者检测
            // On older systems any non-empty list of allowed providers counts as enabled.
            gps = !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
        return gps;
    }
}
