/*
 * Contract for map items: each supplies a LatLng position and an isRightLatLng flag.
 */
package com.mirevio.maplibrary;

import com.amap.api.maps.model.LatLng;

public interface MarkerEntity {

    public LatLng getPosition();
    public boolean isRightLatLng();

}
