/*
 * Mutable event for a map search outcome. Each field has its own setter, so nothing ties poiItem
 * or name to the type value. Readers should check type before they use either field.
 */
package com.pelledor.mvpframe.bean.event;

import com.amap.api.services.core.PoiItem;

/**
 * 地图搜索结果  type：1 选中地点  2 选中名称  3 取消
 */
public class MapSearchEvent {

    private int type;
    private PoiItem poiItem;
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
