/*
 * Serializable set of record filter values: name, start and end time, province, city and address.
 * Each field is a plain getter and setter pair with no checks.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * 记录筛选条件：名称、起止时间、省、市、地点
 */
public class RecordFilterEntity implements Serializable {

    /**
     * RecordBean has no name filter, so this value has no matching field there.
     */
    private String name;
    private String startTime;
    private String entTime;
    private String province;
    private String country;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEntTime() {
        return entTime;
    }

    public void setEntTime(String entTime) {
        this.entTime = entTime;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
