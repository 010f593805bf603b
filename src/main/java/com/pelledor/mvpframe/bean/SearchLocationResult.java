/*
 * Holds two location text lines and numeric lat and lng; only getters exist, and an unassigned
 * coordinate reads as 0.0, Java's default for double.
 */
package com.pelledor.mvpframe.bean;

public class SearchLocationResult {

    /**
     * location1 : 四川省 雅安市
     * location2 : 荥经县 西康街道
     * lat : 29.7953378
     * lng : 103.0965856
     */


    private String location1;
    private String location2;
    private double lat;
    private double lng;

    public String getLocation1() {
        return location1;
    }

    public String getLocation2() {
        return location2;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
