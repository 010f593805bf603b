/*
 * Adapts any MarkerEntity, such as FindEntity, to ClusterItem by wrapping it and delegating
 * getPosition to it.
 */
package com.mirevio.maplibrary.cluster;

import com.amap.api.maps.model.LatLng;
import com.mirevio.maplibrary.MarkerEntity;

public class RegionItem implements ClusterItem {

    private MarkerEntity markerData;

    public RegionItem(MarkerEntity markerData) {
        this.markerData = markerData;
    }

    public MarkerEntity getMarkerData() {
        return markerData;
    }

    public void setMarkerData(MarkerEntity markerData) {
        this.markerData = markerData;
    }

    @Override
    public LatLng getPosition() {
        return markerData.getPosition();
    }
}
