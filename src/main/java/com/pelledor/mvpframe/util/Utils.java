/*
 * Static helpers for Android screens: checking whether location services are on, sharing a fixed
 * app message and icon, snapshotting a view, formatting and parsing dates, picking the nearest of
 * a list of points, starting a location fix after a permission check, reading GPS coordinates from
 * a photo's EXIF tags, double-press exit and clearing the image cache. The methods share no
 * instance state. toLocation writes the latest fix into Constant.location, and exitApp keeps the
 * time of the last back press in the static exitTime. The isParts branch of showShare writes the
 * icon file that both share branches point at.
 */
package com.pelledor.mvpframe.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.util.FileUtils;
import com.galsalix.common.util.Logger;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.mirevio.maplibrary.LocationUtils;
import com.mirevio.reslibrary.Constant;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 工具集 <br/>
 * <p>
 * <p>
 */
public class Utils {

    /**
     * Log tag for the location callbacks in toLocation.
     */
    private static final String TAG = "Utils";

    /**
     * 是否GPS定位打开了，false，没有，true，打开
     *
     * @param context
     * @return
     */
    public static boolean isLocationEnabled(Context context) {
        // Settings.Secure.LOCATION_MODE exists from API 19. Older systems are checked through the
        // allowed-providers string instead.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // Any mode other than OFF counts as enabled, including device-only and
                // battery-saving modes.
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting is reported as disabled rather than thrown to the caller.
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // The value is a comma-separated list of allowed providers, so null or empty means no
            // provider is allowed.
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    //存图到本地
    private static void saveRsToSD(Bitmap bmp, String path) {
        try {
            FileOutputStream fos;
            File file = new File(path);
            // Opening the stream creates the file or truncates an existing one at that path.
            fos = new FileOutputStream(file);

            // PNG is lossless, so Android ignores the quality argument. Errors are only printed,
            // and the caller goes on to share whatever file exists.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示分享
     */
    public static void showShare(Context context, boolean isParts, PlatformActionListener listener) {

        // Both share branches point at this one icon file under Constant.path.
        String caijian = Constant.path + "/app_icon.png";
        if (isParts) {
            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();

            // title标题
            oks.setTitle(context.getResources().getString(R.string.app_name));
            // titleUrl是标题的网络链接
            oks.setTitleUrl("http://app-download.example:8080/download/index.php");
            // text是分享文本
            oks.setText("我用 生物记 认识了很多生物，快来这里看看 生物记App-一键识别生物，随时随地记录生物");
            //分享本地图片
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
            // The icon is written before setImagePath so the share UI finds the file when it reads
            // it.
            saveRsToSD(bm, caijian);
            oks.setImagePath(caijian);//确保SDcard下面存在此张图片
            // url链接
            oks.setUrl("http://app-download.example:8080/download/index.php");

            // 启动分享GUI
            if (listener != null) {
                // With a null listener no callback is set, and share results are not reported
                // back.
                oks.setCallback(listener);
            }
            oks.show(context);
        } else {
            // This branch posts straight to WeChat Moments without the picker UI. It does not
            // write the icon, so it relies on a file already present at caijian.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setText("我用 生物记 认识了很多生物，快来这里看看 生物记App-一键识别生物，随时随地记录生物");
            sp.setImagePath(caijian);

            //微信朋友圈
            Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
            // The listener is passed through even when null.
            wechatMoments.setPlatformActionListener(listener); // 设置分享事件回调
            wechatMoments.share(sp);
        }
    }

    /**
     * Same as the three-argument form, with no result callback.
     */
    public static void showShare(Context context, boolean isParts) {
        showShare(context, isParts, null);
    }

    /**
     * 获取控件的截图
     *
     * @param v
     * @return
     */

    public static Bitmap getViewBitmap(View v, int width, int height) {
        // Stays null if anything in the try block throws.
        Bitmap bitmap = null;
        try {
            v.setDrawingCacheEnabled(true);
            // UNSPECIFIED in both directions lets the view report its own preferred size with no
            // limit from a parent.
            v.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The caller's size is used only when both values are positive. Otherwise the measured
            // size is used, so passing 0,0 lays the view out at its natural size.
            if (width > 0 && height > 0) {
                v.layout(0, 0, width, height);
            } else {
                v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            }

            v.buildDrawingCache();
            // A null drawing cache makes createBitmap throw. This lands in the catch, which logs
            // it and returns null.
            bitmap = Bitmap.createBitmap(v.getDrawingCache());
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
        return bitmap;
    }

    public static Bitmap getViewBitmap(View v) {
        return getViewBitmap(v, 0, 0);
    }

    /**
     * 字符串转日期 （Format.SIMPLE_DATE_FORMAT 格式 yyyy-MM-dd HH:mm:ss）
     *
     * @param param
     * @return
     */
    public static long getStringToDate(String param) {
        // A new formatter per call, because SimpleDateFormat keeps mutable parsing state and
        // should not be shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // When parsing fails, date keeps the current time, so malformed input returns "now"
            // instead of an error.
            date = simpleDateFormat.parse(param);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Epoch milliseconds, read in the device's default time zone.
        return date.getTime();
    }

    /**
     * Takes milliseconds, unlike getDateToStringPoint and getTimeArr, which take seconds.
     */
    public static String getDateToString(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(time);
        return sdf.format(d);
    }

    public static String getDateToStringPoint(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // The input is in seconds. It is scaled to milliseconds, and the output uses dots, such as
        // 2019.03.14, in the default time zone.
        Date d = new Date(time * 1000L);
        return sdf.format(d);
    }

    public static String getTimeDiff(String time) {
        // The string must hold seconds. A non-numeric value throws NumberFormatException, which is
        // not caught here.
        return getTimeDiff(Long.parseLong(time));
    }

    public static void main(String[] args) {


        // Sample call whose result is discarded. It exercises only the seconds-to-date split.
        getTimeArr("1552546678");
    }

    public static String[] getTimeArr(String time) {
        // Three empty strings are the result whenever parsing or formatting fails.
        String[] strings = new String[]{"", "", ""};
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The input holds seconds, so it is scaled by 1000. The yyyy-MM-dd output splits into
            // year, zero-padded month and zero-padded day.
            String datestr = sdf.format(new Date(Long.parseLong(time) * 1000L));
            String[] temp = datestr.split("-");
            // Guards the copy loop against a split that yields fewer than three parts.
            if (temp.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    strings[i] = temp[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    public static String getTimeDiff(long timeSeconds) {
        // The current time is converted to seconds so both arguments use the same unit.
        return getTimeDiff(timeSeconds, System.currentTimeMillis() / 1000);
    }

    /**
     * Both arguments are seconds. A thenSeconds later than nowSeconds counts as "just now". More than two
     * whole days gives a plain date. For example, a gap of 90061 s gives day = 1 and "1天前", and a
     * gap of 259200 s gives day = 3 and a date.
     */
    public static String getTimeDiff(long thenSeconds, long nowSeconds) {
        if (thenSeconds > nowSeconds) {
            return "刚刚";
        }
        // Example: a gap of 3725 s gives day 0 and hour 1, so the result is "1小时前". A gap of 59 s
        // gives minute 0 and falls through to "刚刚".
        long time = nowSeconds - thenSeconds;
        long day = time / (24 * 3600);
        if (day > 2) {
            // getDateToString expects milliseconds, hence the factor of 1000.
            return getDateToString(thenSeconds * 1000);
        }
        // Hours left over after removing whole days. Minutes below are what remains after whole
        // hours.
        long hour = (time % (24 * 3600)) / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        // A zero gap also yields "刚刚", as every remaining branch does.
        if (day > 0)
            return day + "天前";
        else if (hour > 0)
            return hour + "小时前";
        else if (minute > 0)
            return minute + "分钟前";
        else if (second > 0)
            return "刚刚";
        else return "刚刚";
    }

    /**
     * 得到前100个坐标中距离当前lat，lng最近的一个坐标
     *
     * @param list     坐标list
     * @param currLatLng 当前所在坐标
     * @return 最近点坐标
     */
    public static LatLonPoint getLeastPoint(List<IdentifyResult> list, LatLonPoint currLatLng) {
        LatLonPoint returnPoint = null;
        // At most the first 100 entries are scanned, and a shorter list is scanned in full.
        int len = list.size() > 100 ? 100 : list.size();//防止越界
        // -1 marks "no candidate yet", so the first entry with both coordinates becomes the
        // starting best.
        int tempIndex = -1;
        double tempmU = 0;
        try {
            for (int i = 0; i < len; i++) {
                String goal_latitude = list.get(i).getLat();
                String goal_longitude = list.get(i).getLng();
                if (!TextUtils.isEmpty(goal_latitude) && !TextUtils.isEmpty(goal_longitude)) {
                    double gLat = Double.parseDouble(goal_latitude);
                    double gLon = Double.parseDouble(goal_longitude);
                    //计算两点距离的平方
                    double dis = (gLat - currLatLng.getLatitude()) * (gLat - currLatLng.getLatitude())
                            + (gLon - currLatLng.getLongitude()) * (gLon - currLatLng.getLongitude());
                    if (tempIndex < 0 || dis < tempmU) {
                        tempmU = dis;
                        tempIndex = i;
                    }
                }
            }
            // A best distance of exactly 0, meaning a point identical to the current one, returns
            // null, the same as an empty list or a list with no usable coordinates.
            if (tempmU > 0) {
                String goal_latitude = list.get(tempIndex).getLat();
                String goal_longitude = list.get(tempIndex).getLng();
                returnPoint = new LatLonPoint(Double.parseDouble(goal_latitude), Double.parseDouble(goal_longitude));
            }
        } catch (Exception e) {
        }
        // A non-numeric coordinate or a null current point throws inside the try block, so null is
        // returned.
        return returnPoint;
    }

    /**
     * 定位
     *
     * @param activity
     */
    public static void toLocation(BaseActivity activity, LocationUtils.OnLocationListener locationListener) {

        // The location work is held in a CheckPermListener passed to checkPermission with the
        // ask_again text and the fine-location and external-storage permissions.
        activity.checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                if (isLocationEnabled(activity)) {
                    //已开启定位
                    if (locationListener == null) {
                        // With no caller listener, a default one stores each successful fix in the
                        // shared Constant.location and shows a long toast on failure.
                        LocationUtils.createInstance(activity).startLocation(new LocationUtils.OnLocationListener() {
                            @Override
                            public void onLocationSuccess(AMapLocation aMapLocation) {
                                Logger.d(TAG, "onLocationSuccess ---- Longitude = " + aMapLocation.getLongitude() + ", Latitude = " + aMapLocation.getLatitude());
                                Constant.location = aMapLocation;
                            }

                            @Override
                            public void onLocationFail(int code, String msg) {
                                Toasts.showToastLong(msg);
                                Logger.d(TAG, "onLocationFail ---- code = " + code);
                            }
                        });
                    } else {
                        // With the caller's own listener, Constant.location is not updated here.
                        // The caller handles the result.
                        LocationUtils.createInstance(activity).startLocation(locationListener);
                    }
                } else {
                    // The dialog cannot be cancelled and has only a positive button, so it closes
                    // only by opening the settings screen.
                    new AlertDialog.Builder(activity)
                            .setMessage("GPS定位没有打开，立即打开?")
                            .setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Request code 1002 reaches the activity's onActivityResult.
                                    // Location is not restarted from here after the user returns.
                                    activity.startActivityForResult(intent, 1002);
                                }
                            }).show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 从图片获取经纬度
     *
     * @param imgPath
     * @return
     */
    public static HashMap<String, String> getPhotoLocation(String imgPath) {
        float latitude = 0f;
        float longitude = 0f;
        // Stays null unless usable GPS tags are found, and also on any caught read error.
        HashMap dataMap = null;
        try {
            // The constructor throws IOException when the file cannot be read.
            ExifInterface ei = new ExifInterface(imgPath);
            //DATETIME拍摄时间，MAKE生产商，MODEL机型
            String date_time = ei.getAttribute(ExifInterface.TAG_DATETIME);
            String phone_producer = ei.getAttribute(ExifInterface.TAG_MAKE);
            String phone_model = ei.getAttribute(ExifInterface.TAG_MODEL);
            //经纬度
            String latValue = ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String lngValue = ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String latRef = ei.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String lngRef = ei.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // All four tags must be present, because the sign of each value comes from its N/S or
            // E/W reference.
            if (latValue != null && latRef != null && lngValue != null && lngRef != null) {
                latitude = convertRationalLatLonToFloat(latValue, latRef);
                longitude = convertRationalLatLonToFloat(lngValue, lngRef);
            }
            // A photo tagged exactly at 0,0 is treated as having no location.
            if (latitude != 0 || longitude != 0) {
                //仅当包含经纬度信息的时候才返回
                dataMap = new HashMap<>();
                dataMap.put("lat", String.valueOf(latitude));//纬度
                dataMap.put("lng", String.valueOf(longitude));//经度
            }
            Logger.d("trace", "手机型号：" + phone_producer + "," + phone_model);
            Logger.d("trace", "经纬度：" + latitude + ";" + longitude);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataMap;
    }

    /**
     * EXIF stores each coordinate as three rationals, degrees, minutes and seconds. For example,
     * "31/1,12/1,3000/100" with ref "N" gives 31 + 12/60 + 30/3600 = 31.208333.
     */
    private static float convertRationalLatLonToFloat(String rationalString, String ref) {
        String[] parts = rationalString.split(",");
        String[] pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim()) / Double.parseDouble(pair[1].trim());
        double result = degrees + (minutes / 60) + (seconds / 3600);
        // South and west references make the value negative, so the same string with ref "S" gives
        // -31.208333.
        if (("S".equals(ref) || "W".equals(ref))) {
            return (float) -result;
        }
        // A malformed number throws NumberFormatException, which getPhotoLocation catches as an
        // IllegalArgumentException.
        return (float) result;
    }

    /**
     * 用户双击退出程序
     */
    public static long exitTime = 0;

    public static void exitApp(Activity activity) {
        // A second press within 2000 ms of the first finishes the activity. exitTime is static, so
        // the window is shared across every activity that calls this.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toasts.showToastShort("再按一次退出程序");
            // The first press only records the time and shows the hint.
            exitTime = System.currentTimeMillis();
        } else {
            // Only the given activity is finished. Other activities in the task are left alone.
            activity.finish();
        }
    }

    /**
     * 清除图片缓存
     */
    public static void clearCachImg() {
        clearCachImg(null);
    }

    /**
     * Exactly one of these runs after each clearCachImg call, on the main thread.
     */
    public interface ClearListener {
        void claarSucc();

        void claarFail();
    }

    /**
     * 清除图片缓存
     */
    public static void clearCachImg(ClearListener listener) {
        // The source emits no items, only completion. An exception thrown by the delete goes to
        // onError instead.
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Deletes the contents of the project's compress directory, using the common
                // library's delete helper.
                FileUtils.delAllFile(com.mirevio.project.util.FileUtils.getCompressPath());
                emitter.onComplete();
            }
        });
        DisposableObserver observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.claarFail();
                }
            }

            @Override
            public void onComplete() {
                if (listener != null) {
                    listener.claarSucc();
                }
            }
        };
        // subscribeOn(io) runs the deletion off the main thread, and observeOn(mainThread)
        // delivers the listener calls on the UI thread. The disposable is not kept, so the work
        // cannot be cancelled once it starts.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
