// 替身：高德搜索 SDK 的行政区 DistrictItem。
package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

public class DistrictItem {
    private final String name;
    private final List<DistrictItem> subDistrict = new ArrayList<>();

    DistrictItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
