/*
 * Holds one image of a record: full and small picture addresses plus Latin and Chinese species
 * names, all strings stored as given.
 */
package com.mirevio.reslibrary.entity;

import java.io.Serializable;

/**
 * 记录中的一张图片
 */
public class RecordImgEntity implements Serializable {

    private String pic;
    /**
     * pic and small_pic are separate fields with independent setters, so setting one does not
     * update the other.
     */
    private String small_pic;
    private String species;
    /**
     * Kept apart from species with no link, so both must be set.
     */
    private String species_cn;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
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
}
