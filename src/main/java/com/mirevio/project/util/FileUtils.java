/*
 * Provides the compression output directory and reads GPS coordinates from a file's EXIF tags.
 * getFileLoc reads the four GPS tags and turns each degree/minute/second rational string into
 * signed decimal degrees with convertRationalLatLonToFloat. It then passes the point through
 * gpsToGCJ02, which uses the AMap CoordinateConverter with a GPS source type. The two getFileLoc
 * overloads differ only in what they return when no usable position is found: null in one, the
 * caller's own coordinates in the other.
 */
package com.mirevio.project.util;

import android.content.Context;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.mirevio.reslibrary.Constant;

import java.io.File;
import java.io.IOException;

/**
 * Description: 记录压缩文件路径
 */

public class FileUtils {


    /**
     * 获取压缩文件路径
     *
     * @return 压缩文件目录
     */
    public static String getCompressPath() {
        // mkdirs's result is ignored, so the path is returned whether or not the directory exists.
        String PATH = Constant.path + Constant.Compress;
        File dirCompressFile = new File(PATH);
        dirCompressFile.mkdirs();
        return PATH;
    }


    /**
     * 判断文件是否有GPS信息;有则获取GPS坐标
     *
     * @param context
     * @param filePath
     * @return 转换后的坐标, 没有GPS信息时为 null
     */
    public static LatLng getFileLoc(Context context, String filePath) {
        float longitude = 0.0f;
        float latitude = 0.0f;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String geoLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String geoLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String geoLatitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String geoLongitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            // A missing hemisphere ref on either axis counts as no GPS. This check runs before any
            // parsing, so the refs passed on are never empty.
            if (TextUtils.isEmpty(geoLatitudeRef) || TextUtils.isEmpty(geoLongitudeRef)) {
                return null;
            }
            latitude = convertRationalLatLonToFloat(geoLatitude, geoLatitudeRef);
            longitude = convertRationalLatLonToFloat(geoLongitude, geoLongitudeRef);

        } catch (IOException e) {
            // An unreadable file leaves both values at 0, which the check below treats as no
            // position.
            e.printStackTrace();
        }

        // A value of exactly 0 on either axis is treated as absent. A point on the equator or
        // prime meridian therefore yields null.
        if (latitude != 0 && longitude != 0) {
            return gpsToGCJ02(context, new LatLng(latitude, longitude));
        }
        return null;

    }

    /**
     * gps 转高德地图坐标
     *
     * @param from
     * @return 高德地图坐标
     */
    public static LatLng gpsToGCJ02(Context context, LatLng from) {
        // The converter is configured in order: source type, then the coordinate, then convert.
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(from);
        LatLng amapPoint = converter.convert();
        return amapPoint;
    }

    /**
     * 判断文件是否有GPS信息;有则获取GPS坐标
     *
     * @param context
     * @param filePath
     * @param lat
     * @param lng
     * @return 转换后的坐标, 没有GPS信息时为传入的坐标
     */
    public static LatLng getFileLoc(Context context, String filePath, double lat, double lng) {
        float longitude = 0.0f;
        float latitude = 0.0f;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            String geoLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String geoLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String geoLatitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String geoLongitudeRef = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (TextUtils.isEmpty(geoLatitudeRef) || TextUtils.isEmpty(geoLongitudeRef)) {
                // Returns the caller's coordinates as given, without GPS conversion.
                return new LatLng(lat, lng, false);
            }
            latitude = convertRationalLatLonToFloat(geoLatitude, geoLatitudeRef);
            longitude = convertRationalLatLonToFloat(geoLongitude, geoLongitudeRef);

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Same zero rule as the first overload, but the fallback is the passed-in lat and lng.
        if (latitude != 0 && longitude != 0) {
            return gpsToGCJ02(context, new LatLng(latitude, longitude));
        }
        return new LatLng(lat, lng, false);
    }

    /**
     * 获取图片 GPS坐标
     *
     * @param rationalString
     * @param ref
     * @return 十进制坐标
     */
    private static float convertRationalLatLonToFloat(
            String rationalString, String ref) {

        //图片没有GPS
        if (TextUtils.isEmpty(rationalString)) {
            // An empty value gives 0. getFileLoc then reports no position.
            return 0.0f;
        }

        // Expects exactly three comma-separated rationals for degrees, minutes and seconds, each
        // written as numerator/denominator.
        String[] parts = rationalString.split(",");

        String[] pair;
        pair = parts[0].split("/");
        double degrees = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[1].split("/");
        double minutes = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());

        pair = parts[2].split("/");
        double seconds = Double.parseDouble(pair[0].trim())
                / Double.parseDouble(pair[1].trim());
        // Example: "30/1,15/1,36/1" gives 30 + 15/60 + 36/3600 = 30 + 0.25 + 0.01 = 30.26.
        double result = degrees + (minutes / 60.0) + (seconds / 3600.0);
        // South and west refs negate the value, so "30/1,15/1,36/1" with ref "S" gives -30.26.
        if ((ref.equals("S") || ref.equals("W"))) {
            return (float) -result;
        }
        return (float) result;
    }

}
