/*
 * Puts a marker on the AMap for each PoiItem in the given list, removes those markers again, and
 * moves the camera so every POI is in view. The overlay keeps its own list of the markers it
 * created, so removeFromMap only touches those. Calling addToMap twice without removeFromMap in
 * between adds a second set of markers.
 */
package com.mirevio.maplibrary;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 在地图上显示一组 POI 搜索结果，每个标记的 object 是它的 PoiItem
 */
public class PoiOverlay {
    /**
     * zoomToSpan 时四周留出的像素
     */
    private static final int SPAN_PADDING = 100;

    private AMap mAMap;
    private List<PoiItem> mPois;
    /**
     * Holds only the markers this overlay added, so removeFromMap leaves other markers on the map
     * alone.
     */
    private ArrayList<Marker> mMarkers = new ArrayList<>();

    public PoiOverlay(Context context, AMap aMap, List<PoiItem> pois) {
        mAMap = aMap;
        mPois = pois;
    }

    /**
     * 添加全部 POI 的标记
     */
    public void addToMap() {
        for (PoiItem poi : mPois) {
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(poi.getLatLonPoint()))
                    .title(poi.getTitle()));
            // A click handler can read the PoiItem back from the marker this way.
            marker.setObject(poi);
            mMarkers.add(marker);
        }
    }

    /**
     * 去掉本层添加的标记
     */
    public void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }

    /**
     * 移动镜头，使全部 POI 都在视野中
     */
    public void zoomToSpan() {
        // With no POIs there is nothing to fit, so the camera stays where it is.
        if (mPois.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : mPois) {
            builder.include(AMapUtil.convertToLatLng(poi.getLatLonPoint()));
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), SPAN_PADDING));
    }
}
