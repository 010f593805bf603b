// 替身：高德搜索 SDK 的行政区划结果 DistrictResult。
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public final class DistrictResult {
    private final ArrayList<DistrictItem> district;

    DistrictResult(ArrayList<DistrictItem> district) {
        this.district = district;
    }

    public AMapException getAMapException() {
        // In this stub the result always reports success (code 1000); the SDK instead reports the
        // outcome of the actual search here, including its error code when the search failed.
        return new AMapException();
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }
}
