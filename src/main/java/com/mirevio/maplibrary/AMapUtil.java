/*
 * Static helpers around the AMap SDK: turning HTML-style text into spans, measuring the distance
 * between two LatLng points, converting between the maps LatLng type and the services LatLonPoint
 * type, formatting a count of seconds as readable Chinese text, and two listener adapters.
 * getDistrictList starts an asynchronous district search and hands the result to a
 * DistrictListener. setMoveListener forwards only the end of a camera movement to a
 * MapChangeListener. A small instance form keeps only the AMap reference passed to its
 * constructor.
 */
package com.mirevio.maplibrary;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil {
    /**
     * Standalone entry point that prints the straight-line distance between two fixed coordinates,
     * which allows a manual check of getDistance.
     */
    public static void main(String args[]){
        LatLng start = new LatLng(40.038130191236505,116.31852420359449);
        LatLng end = new LatLng(40.041091,116.304545);
        float distance = getDistance(start,end);
        System.out.println("距离：" + distance);
    }

    public static Spanned stringToSpan(String string){
        // Null input returns null rather than an empty span; newlines become <br /> first because
        // HTML parsing treats a raw newline as plain whitespace.
        if (string==null) return null;
        string = string.replace("\n", "<br />");
        return Html.fromHtml(string);
    }
    public static String colorFont(String text, String color){
        // For example, colorFont("hi", "#FF0000") gives <font color=#FF0000>hi</font>, which can
        // be passed to stringToSpan; both arguments are inserted as they are, so any markup inside
        // them is parsed too.
        StringBuffer fontStr = new StringBuffer();
        fontStr.append("<font color=");
        fontStr.append(color);
        fontStr.append(">");
        fontStr.append(text);
        fontStr.append("</font>");
        return fontStr.toString();
    }

    /**
     * 获取两点间的距离
     *
     * @param firstCoordinate 第一个坐标点
     * @param secondCoordinate 第二个坐标点
     * @return 两点间的距离，单位为米
     */
    public static float getDistance(com.amap.api.maps.model.LatLng firstCoordinate, com.amap.api.maps.model.LatLng secondCoordinate) {
        return AMapUtils.calculateLineDistance(firstCoordinate, secondCoordinate);
    }

    public static LatLonPoint convertToLatLonPoint(com.amap.api.maps.model.LatLng latLng) {
        // Both converters copy latitude and longitude unchanged; a null argument throws
        // NullPointerException.
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    public static com.amap.api.maps.model.LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new com.amap.api.maps.model.LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public static ArrayList<com.amap.api.maps.model.LatLng> convertArrList(List<LatLonPoint> shapes) {
        // Builds a new list in the same order as shapes; an empty input gives an empty list, and a
        // null input throws NullPointerException from the loop.
        ArrayList<com.amap.api.maps.model.LatLng> lineShapes = new ArrayList<com.amap.api.maps.model.LatLng>();
        for (LatLonPoint point : shapes) {
            com.amap.api.maps.model.LatLng latLngTemp = AMapUtil.convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * 把时间转成形如：32小时28分钟
     * @param second 秒
     * @return 32小时28分钟
     */
    public static String getFriendlyTime(int second){
        // Only values strictly above 3600 take the hour branch: 3661 gives 1小时1分钟 and drops the
        // leftover seconds, while exactly 3600 falls to the minute branch as 60分钟; 59 gives 59秒.
        if(second > 3600){
            int hour = second / 3600;
            int miniate = ( second % 3600) / 60;
            return hour + "小时" + miniate + "分钟";
        }
        if(second >= 60) {
            int miniate = second / 60;
            return miniate + "分钟";
        }
        return second + "秒";
    }
    // 获取中国下一级的地区列表
    public static void getDistrictList(final Context context,  final DistrictListener listener) throws AMapException {
        // The search runs asynchronously, so this method returns before the listener fires; the
        // callback takes the sub-districts of the first district that matches the keyword set
        // below.
        DistrictSearch search = new DistrictSearch(context);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                // Starting from an empty list means the listener always receives a non-null list,
                // which is empty on an error, a missing result or no sub-districts.
                List<DistrictItem> list = new ArrayList<>();
                if (result != null && result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                    List<DistrictItem> listDistrictItem = result.getDistrict();
                    if (listDistrictItem != null && listDistrictItem.size() > 0) {
                        List<DistrictItem> sub = listDistrictItem.get(0).getSubDistrict();
                        if (sub != null) {
                            list.addAll(sub);
                        }
                    }
                }
                listener.searchResult(list);
            }
        });
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords("中国");
        search.setQuery(query);
        search.searchDistrictAsyn();
    }
    /**地图停止移动时回调**/
    public static void setMoveListener(AMap aMap, MapChangeListener listener){
        // Only finish events are forwarded; the intermediate onCameraChange calls during a drag or
        // animation are ignored.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                listener.changeFinish(cameraPosition);
            }
        });
    }

    private AMap aMap;

    public AMapUtil(AMap map) {
        aMap = map;
    }

    public interface DistrictListener {
        // 地区列表
        void searchResult(List<DistrictItem> districts);
    }

    public interface MapChangeListener {
        void changeFinish(CameraPosition cameraPosition);
    }
}
