/*
 * Plain holder for a recorded place: its name, province, the field commented as city, and latitude
 * and longitude as doubles. The getters and setters only store and return values.
 */
package com.mirevio.maplibrary.bean;

import com.galsalix.common.bean.base.BaseEntity;

/**
 * 记录地点：地点名称、省、市和经纬度
 */
public class RecordAddressBean extends BaseEntity {

    private String name;
    private String province;
    /**
     * 市
     */
    private String country;
    /**
     * A primitive double reads 0.0 when it was never set, so a missing coordinate can't be told
     * apart from a real zero.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
