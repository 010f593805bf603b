/*
 * Serializable data holder for one identification detail record. It has plain getters and setters
 * and no logic beyond two field defaults.
 */
package com.mirevio.reslibrary.entity;

import java.io.Serializable;

public class IdentifyDetailResult implements Serializable {

    /**
     * Every String field except species starts as null, and no setter checks or trims its input.
     */
    private String idrecordid;
    private String mediaid;
    private String pic;
    /**
     * Starts at 0, so an unset count reads as zero and needs no null check.
     */
    private int count = 0;
    private String species_cn;
    private String desc;
    /**
     * Held as a String rather than a boolean; this class never interprets its value.
     */
    private String isSelect;
    /**
     * Defaults to an empty string, unlike the other String fields, which stay null until set.
     */
    private String species = "";
    private String userrole;

    public String getIdrecordid() {
        return idrecordid;
    }

    public void setIdrecordid(String idrecordid) {
        this.idrecordid = idrecordid;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public void setSpecies_cn(String species_cn) {
        this.species_cn = species_cn;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }
}
