// 替身：高德搜索 SDK 的地理编码检索 GeocodeSearch。逆地理编码是远程服务，无法获得：替身回答定位设置
// （见 AMapLocationClient.getSettingLocation）里的地址、省和市，经主线程 Looper 异步交给监听器。
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query's point is not read here; it only rides back in the result, whereas the SDK
     * geocodes that point.
     */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        AMapLocation at = AMapLocationClient.getSettingLocation();
        final RegeocodeAddress address = new RegeocodeAddress(at.getAddress(), at.getProvince(), at.getCity());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
