/*
 * Anything that can be clustered on the map needs only a position.
 */
package com.mirevio.maplibrary.cluster;

import com.amap.api.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
