/*
 * Callback that receives a tapped cluster marker together with the items it groups.
 */
package com.mirevio.maplibrary.cluster;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface ClusterClickListener
{
    void onClick(Marker marker, List<ClusterItem> clusterItems);
}
