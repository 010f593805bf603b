/*
 * Static helpers around the AMap SDK. They convert between the services-package LatLonPoint and
 * the map-package LatLng, measure straight-line distance, and format durations and HTML text. They
 * also wrap two asynchronous SDK callbacks in small listener interfaces. getDistrictList runs a
 * district search for the keyword 中国 and passes the sub-districts of the first match to a
 * DistrictListener. setMoveListener forwards only finished camera moves to a MapChangeListener.
 */
package com.pelledor.mvpframe.util.map;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>地图工具类<p/>
 */
public class AMapUtil {
    private AMap aMap;

    public AMapUtil(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * 用HTML显示不同效果的字体
     * @param str
     * @param color
     */
    public static String colorFont(String str, String color) {
        // Builds the tag by plain concatenation, so ("5", "#ff0000") gives <font
        // color=#ff0000>5</font>, markup that stringToSpan can turn into styled text.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color=").append(color).append(">").append(str)
                .append("</font>");
        return buffer.toString();
    }

    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static ArrayList<LatLng> convertArrList(
            List<LatLonPoint> shapes) {
        // Keeps input order with one LatLng per point, and an empty input list gives an empty
        // result.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = AMapUtil.convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 把LatLng对象转化为LatLonPoint对象
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    /**
     * A想B的距离
     *
     * @param A
     * @param B
     */
    public static float getDistance(LatLng A, LatLng B) {
        // Delegates to the SDK's straight-line distance between the two points, so the road or
        // route between them plays no part.
        return AMapUtils.calculateLineDistance(A, B);
    }

    /**
     * 获得省列表
     *
     * @param context
     * @param listener 监听
     */
    public static void getDistrictList(Context context, final DistrictListener listener) {
        //初始化DistrictSearch对象
        DistrictSearch districtSearch = new DistrictSearch(context);
        // The listener is attached before the query is set and the search is started, and it runs
        // later, after getDistrictList has already returned.
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {//异步
                // The listener is called once per search result with this list, which stays empty
                // when the result is null, the error code is not 1000, no district matched, or the
                // first match has no sub-districts.
                final List<DistrictItem> items = new ArrayList<>();
                if (districtResult != null &&
                        districtResult.getAMapException().getErrorCode() == 1000) {//获取到数据
                    DistrictItem district = null;
                    List<DistrictItem> districtList = districtResult.getDistrict();
                    if (districtList != null && districtList.size() > 0) {
                        // Only the first match for the keyword is used, and its direct
                        // sub-districts are what the listener receives.
                        district = districtList.get(0);
                        List<DistrictItem> districtSubList = district.getSubDistrict();//获取下级行政区域
                        if (districtSubList != null) {
                            items.addAll(districtSubList);
                        }
                    }
                }
                listener.searchResult(items);
            }
        });
        //检索中国的下级行政区
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setKeywords("中国");
        districtSearch.setQuery(districtSearchQuery);//设置查询条件
        districtSearch.searchDistrictAsyn();//异步搜索
    }

    /**
     * 分秒表示时间
     *
     * @param time
     */
    public static String getFriendlyTime(int time) {
        // For 3725, the result is 1小时2分钟, and leftover seconds are dropped. Exactly 3600 is not
        // above the limit, so it falls through and gives 60分钟. For 45, the result is 45秒, and 125
        // gives 2分钟.
        if (time > 3600) {
            int hour = time / 3600;
            int min = time % 3600 / 60;
            return hour + "小时" + min + "分钟";
        }
        if (time < 60) {
            return time + "秒";
        }
        int min = time / 60;
        return min + "分钟";
    }

    /**
     * Runs getDistance on two fixed coordinates and prints the result to standard output.
     */
    public static void main(String[] args) {
        LatLng A = new LatLng(40.038130191236505,116.31852420359449);
        LatLng B = new LatLng(40.041091,116.304545);
        float distance = getDistance(A,B);
        System.out.println("距离："+distance);
    }

    public static void setMoveListener(AMap aMap, final MapChangeListener listener) {
        // Setting this listener replaces any camera listener already on the map. Moves in progress
        // are ignored, and only each move's final position reaches the MapChangeListener.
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

    public interface MapChangeListener {
        void changeFinish(CameraPosition cameraPosition);
    }

    /**
     * Returns null for null input. Otherwise newlines become <br /> before parsing, because
     * Html.fromHtml treats plain line breaks as ordinary whitespace.
     */
    public static Spanned stringToSpan(String src) {
        if (src == null) {return null;}
        return Html.fromHtml(src.replace("\n", "<br />"));
    }

    /**
     * Receives the list built in getDistrictList, which may be empty but is never null.
     */
    public interface DistrictListener {
        void searchResult(List<DistrictItem> districtItems);
    }
}
