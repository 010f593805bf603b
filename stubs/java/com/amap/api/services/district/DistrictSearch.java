// 替身：高德搜索 SDK 的行政区划检索 DistrictSearch。检索是远程服务，无法获得：替身回答一个以关键字为名
// 的行政区，下级只有定位设置（见 AMapLocationClient.getSettingLocation）里的省，经主线程 Looper 异步回调。
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        DistrictItem item = new DistrictItem(query.getKeywords());
        item.getSubDistrict().add(new DistrictItem(AMapLocationClient.getSettingLocation().getProvince()));
        final ArrayList<DistrictItem> list = new ArrayList<>();
        list.add(item);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDistrictSearched(new DistrictResult(list));
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
