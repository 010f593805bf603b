/*
 * Wraps two independent AMap operations behind small callbacks. getLocationPoi starts a
 * high-accuracy location client that reports latitude and longitude to a PoiCallback.
 * getAddressName sends an asynchronous reverse-geocode query, and the listener installed by the
 * two-argument constructor turns the answer into a RecordAddressBean for the SearchCallback.
 * isValidPoi is a standalone range check on coordinate strings. Reverse geocoding needs the
 * two-argument constructor, because the one-argument form leaves the geocoder unset.
 */
package com.mirevio.maplibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirevio.maplibrary.bean.RecordAddressBean;

import java.math.BigDecimal;

public class PoiUtils {
    private Context mContext;
    private SearchCallback mSearchCallback;
    private PoiCallback mPoiCallback;
    /**
     * Public field; each call to getLocationPoi assigns a new client here.
     */
    public AMapLocationClient mlocationClient;
    private GeocodeSearch geocoderSearch;
    public AMapLocationClientOption mLocationOption = null;


    public PoiUtils(Context context){
        mContext = context;
    }

    public PoiUtils(Context context, final SearchCallback searchCallback){
        mContext = context;
        mSearchCallback = searchCallback;

        try {
            // GeocodeSearch construction declares AMapException, which is rethrown unchecked so
            // the constructor needs no throws clause.
            geocoderSearch = new GeocodeSearch(mContext);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }

        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            /**
             * 地理编码查询回调
             */
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }

            /**
             * 逆地理编码回调
             */
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Only result code 1000 counts as success; any other code, or a result that lacks
                // a formatted address, calls fail instead.
                if (rCode == 1000) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        String strAddress = regeocodeAddress.getFormatAddress();
                        // Coordinates come from the original query point, so the bean holds the
                        // exact position passed to getAddressName and not a position resolved by
                        // the service.
                        LatLonPoint Point = result.getRegeocodeQuery().getPoint();
                        RecordAddressBean addressBean = new RecordAddressBean();
                        addressBean.setName(strAddress);
                        addressBean.setProvince(regeocodeAddress.getProvince());
                        addressBean.setCountry(regeocodeAddress.getCity());
                        addressBean.setLatitude(Point.getLatitude());
                        addressBean.setLongitude(Point.getLongitude());
                        mSearchCallback.success(addressBean);
                    } else {
                        mSearchCallback.fail();
                    }
                } else {
                    mSearchCallback.fail();
                }
            }
        });
    }

    public void getLocationPoi(final PoiCallback poiCallback){
        mPoiCallback = poiCallback;
        try {
            mlocationClient = new AMapLocationClient(mContext);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //定位成功回调信息，设置相关消息
                if(null != aMapLocation){
                    if(aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
                        aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        aMapLocation.getLatitude();//获取纬度
                        aMapLocation.getLongitude();//获取经度
                        aMapLocation.getAccuracy();//获取精度信息

                        // With the 2000 ms interval set below, success fires again for every later
                        // fix until the client held in mlocationClient is stopped.
                        mPoiCallback.success(aMapLocation.getLatitude(),aMapLocation.getLongitude());//success回调
                    }else {
                        mPoiCallback.fail();//fail回调
                        Log.e("AmapError","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // 设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mlocationClient.startLocation();
    }

    /**
     * Both strings must parse as decimal numbers, because BigDecimal throws NumberFormatException
     * for text such as "abc"; for example, ("91", "0") returns false and ("-90", "180") returns
     * true.
     */
    public static boolean isValidPoi(String latitude, String longitude){
        if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))
            return false;
        BigDecimal bLat = new BigDecimal(latitude);
        double lat =  bLat.doubleValue();
        BigDecimal bLong = new BigDecimal(longitude);
        double aLong = bLong.doubleValue();
        // Bounds are inclusive: the latitude must lie in [-90, 90] and the longitude in [-180, 180].
        if (lat > 90 || lat < -90 || aLong > 180 || aLong < -180) {
            return false;
        }
        return true;
    }

    public void getAddressName(double latitude, double longitude){
        // The answer arrives later through the listener set in the two-argument constructor; with
        // the one-argument constructor geocoderSearch is null, and the query call below throws
        // NullPointerException.
        LatLonPoint Point = new LatLonPoint(latitude,longitude);
        // 第一个参数表示一个Point，第二个参数表示范围多少米，第三个参数为高德坐标系
        RegeocodeQuery query = new RegeocodeQuery(Point, 200,
                "autonavi");
        // 发起异步逆地理编码查询
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Receives reverse-geocode outcomes: success with the filled bean, or fail with no details.
     */
    public interface SearchCallback{
        public void success(RecordAddressBean poiItem);
        public void fail();
    }
    public interface PoiCallback{
        public void success(double latitude, double longitude);
        public void fail();
    }
}
