// 替身：高德搜索 SDK 的 POI 检索 PoiSearch。检索是远程服务，无法获得：替身的回答只有一个地点——
// 设备所在的位置（定位设置，见 AMapLocationClient.getSettingLocation），以检索的关键字为名，
// 在第一页；结果经主线程 Looper 异步交给监听器。
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        if (query.pageNum == 0) {
            AMapLocation at = AMapLocationClient.getSettingLocation();
            PoiItem item = new PoiItem("", new LatLonPoint(at.getLatitude(), at.getLongitude()), query.query,
                    at.getAddress());
            item.setProvinceName(at.getProvince());
            item.setCityName(at.getCity());
            item.setAdName(at.getDistrict());
            pois.add(item);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPoiSearched(new PoiResult(query, pois), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private int pageSize = 20;
        private int pageNum;

        /**
         * Category and city are ignored, and page size is stored but never read, so every search
         * answers alike; the SDK applies them all.
         */
        public Query(String query, String ctgr, String city) {
            this.query = query;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
