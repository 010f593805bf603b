/*
 * Holds one sighting record as plain string fields and exposes it to the map as a MarkerEntity.
 * getPosition and isRightLatLng both parse the lat and lng strings through BigDecimal before
 * converting to double. getCount substitutes a default so callers never get an empty count.
 */
package com.mirevio.maplibrary.bean;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.galsalix.common.bean.base.BaseEntity;
import com.mirevio.maplibrary.MarkerEntity;

import java.math.BigDecimal;

public class FindEntity extends BaseEntity implements MarkerEntity{

    private String id;
    private String mediapath;
    private String small_pic;
    private String species;
    private String species_cn;
    private String lat;
    private String lng;
    private String nickname;
    private String dtime;
    private String groupName_C;
    private String count;//folk数量
    private String province;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public String getSmall_pic() {
        return small_pic;
    }

    public void setSmall_pic(String small_pic) {
        this.small_pic = small_pic;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public void setSpecies_cn(String species_cn) {
        this.species_cn = species_cn;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getGroupName_C() {
        return groupName_C;
    }

    public void setGroupName_C(String groupName_C) {
        this.groupName_C = groupName_C;
    }

    /**
     * Returns "1" when count is null or empty, so a record without a count is shown as a single
     * sighting; for example count "" gives "1" and count "4" gives "4".
     */
    public String getCount() {
        if(TextUtils.isEmpty(count)){
            return "1";
        }
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public boolean isRightLatLng() {
        BigDecimal lat = new BigDecimal(getLat());
        BigDecimal lon = new BigDecimal(getLng());
        double lt = lat.doubleValue();
        if(lt>90||lt<-90){
            return false;
        }
        double ln = lon.doubleValue();
        if(ln>180||ln<-180){
            return false;
        }
        return true;
    }

    @Override
    public LatLng getPosition() {
        BigDecimal lat = new BigDecimal(getLat());
        BigDecimal lon = new BigDecimal(getLng());
        return new LatLng(lat.doubleValue(), lon.doubleValue(), false);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
