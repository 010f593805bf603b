/*
 * Reverse-geocodes a latitude and longitude into a RecordAddressBean and reports it through
 * SearchCallback. The constructor creates one GeocodeSearch and registers its listener. Each
 * getAddressName call then only builds a query and starts an asynchronous lookup, whose answer
 * arrives later in onRegeocodeSearched. That listener calls either success or fail for each
 * reverse-geocode result, and forward-geocode results are ignored.
 */
package com.pelledor.mvpframe.util.map;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirevio.maplibrary.bean.RecordAddressBean;

/**
 * <p>位置信息获取工具类<p/>
 */
public class PoiUtils {


    private SearchCallback mSearchCallback;
    private Context mContext;
    private GeocodeSearch geocoderSearch;

    public PoiUtils(Context context, SearchCallback searchCallback) {
        this.mContext = context;
        this.mSearchCallback = searchCallback;
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // Result code 1000 is the only code treated as success. Any other code, or a
                // result without a formatted address, goes to fail.
                if (rCode == 1000) {
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                        String addName = regeocodeAddress.getFormatAddress();
                        // The coordinates are taken from the query echoed back in the result, so
                        // the bean holds the exact point passed to getAddressName.
                        LatLonPoint point = regeocodeResult.getRegeocodeQuery().getPoint();
                        RecordAddressBean recordAddressBean = new RecordAddressBean();
                        recordAddressBean.setName(addName);
                        recordAddressBean.setProvince(regeocodeAddress.getProvince());
                        // The bean's country field receives the city value here.
                        recordAddressBean.setCountry(regeocodeAddress.getCity());
                        recordAddressBean.setLatitude(point.getLatitude());
                        recordAddressBean.setLongitude(point.getLongitude());
                        mSearchCallback.success(recordAddressBean);

                    } else {
                        mSearchCallback.fail();
                    }
                } else {
                    mSearchCallback.fail();
                }


            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }

    /**
     * 根据经纬度获取地址
     */
    public void getAddressName(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // The 200 is the search radius around the point, and the last argument names the
        // coordinate system the point is given in.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // Returns at once, and the answer reaches mSearchCallback through the listener set in the
        // constructor, so overlapping calls may answer in any order.
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * fail carries no reason, so callers cannot tell a bad result code from a missing address.
     */
    public interface SearchCallback {
        void success(RecordAddressBean bean);

        void fail();
    }

}
