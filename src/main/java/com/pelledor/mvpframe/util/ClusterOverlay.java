/*
 * Groups map points into clusters and draws one count marker for each cluster. setClusterList
 * stores the items and calls resetCluster, which turns the cluster size in pixels into meters at
 * the current zoom. resetCluster then puts each item into the first cluster whose center is closer
 * than that distance and adds one marker per cluster through GdMapUtils. removeMarkers removes
 * only the markers that were handed in through addMarker.
 */
package com.pelledor.mvpframe.util;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.maplibrary.cluster.ClusterItem;
import com.mirevio.maplibrary.cluster.ClusterRender;
import com.mirevio.maplibrary.cluster.RegionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图点聚合：在当前缩放级别下相距不到聚合距离（像素）的点合成一个圆形标记，标记上写数量。
 * 只有一个点的标记带着该点的数据（可点开详情），多点的标记带着点的列表。
 * 标记经 GdMapUtils.addMarker 加到地图上，由本类记下，清除或重新聚合时移除。
 */
public class ClusterOverlay {

    private GdMapUtils mMapUtils;
    private int mClusterSize;
    private ClusterRender mClusterRender;
    /**
     * setClusterList replaces this list rather than copying it, so later changes to the caller's
     * list show up in the next resetCluster.
     */
    private List<ClusterItem> mClusterItems = new ArrayList<>();
    private List<Marker> mMarkers = new ArrayList<>();

    /**
     * @param clusterSizeRes 聚合距离的 dimen 资源，0 时不聚合
     */
    public ClusterOverlay(GdMapUtils mapUtils, int clusterSizeRes) {
        this.mMapUtils = mapUtils;
        // A resource of 0 leaves the size at 0, so the distance is 0, no point is ever closer than
        // that, and each item gets its own marker.
        this.mClusterSize = clusterSizeRes == 0 ? 0 : mapUtils.getContext().getResources().getDimensionPixelSize(clusterSizeRes);
    }

    public void setClusterRenderer(ClusterRender render) {
        this.mClusterRender = render;
    }

    public void setClusterList(List<ClusterItem> items) {
        this.mClusterItems = items;
        resetCluster();
    }

    public void addMarker(Marker marker) {
        mMarkers.add(marker);
    }

    public void removeClusterData() {
        removeMarkers();
        mClusterItems = new ArrayList<>();
    }

    /**
     * 按当前缩放级别重新聚合并画出标记
     */
    public void resetCluster() {
        removeMarkers();
        // getScalePerPixel gives meters per screen pixel at the current zoom; for example, 2 m per
        // pixel and a 50 px size give a 100 m radius.
        double distance = mMapUtils.getAMap().getScalePerPixel() * mClusterSize;
        List<LatLng> centers = new ArrayList<>();
        List<List<ClusterItem>> clusters = new ArrayList<>();
        for (ClusterItem item : mClusterItems) {
            LatLng position = item.getPosition();
            int index = -1;
            // Centers are the first item of each cluster and never move, so the result depends on
            // list order: an item joins the earliest center within range even when a later one is
            // nearer.
            for (int i = 0; i < centers.size(); i++) {
                if (AMapUtils.calculateLineDistance(position, centers.get(i)) < distance) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                centers.add(position);
                clusters.add(new ArrayList<ClusterItem>());
                index = clusters.size() - 1;
            }
            clusters.get(index).add(item);
        }
        for (int i = 0; i < clusters.size(); i++) {
            List<ClusterItem> cluster = clusters.get(i);
            ClusterItem first = cluster.get(0);
            // A lone RegionItem carries its own marker data; any other cluster, including a single
            // item that is not a RegionItem, carries the list.
            Object data = cluster.size() == 1 && first instanceof RegionItem ? ((RegionItem) first).getMarkerData() : cluster;
            mMapUtils.addMarker(data, centers.get(i), getDescriptor(getCount(cluster)), 0.5F, 0.5F);
        }
    }

    /**
     * 聚合的数量：每个点按其 count（FindEntity 的数量，其余为 1）相加
     */
    private int getCount(List<ClusterItem> cluster) {
        int count = 0;
        for (ClusterItem item : cluster) {
            if (item instanceof RegionItem && ((RegionItem) item).getMarkerData() instanceof FindEntity) {
                // FindEntity counts are parsed from strings, so a non-numeric count throws
                // NumberFormatException and stops the whole reset. For example, a FindEntity with
                // count "3" plus two plain items totals 5.
                count += Integer.parseInt(((FindEntity) ((RegionItem) item).getMarkerData()).getCount());
            } else {
                count++;
            }
        }
        return count;
    }

    private BitmapDescriptor getDescriptor(int count) {
        TextView textView = new TextView(mMapUtils.getContext());
        textView.setText(String.valueOf(count));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        if (mClusterRender != null) {
            textView.setBackground(mClusterRender.getDrawAble(count));
        }
        return BitmapDescriptorFactory.fromView(textView);
    }

    private void removeMarkers() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
    }
}
