/*
 * Holds a media id, Latin and Chinese species names, a species count and an image path, each with
 * a getter and a setter that store values as given.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;
import com.google.gson.annotations.SerializedName;

public class ProjecBiologyEntity extends BaseEntity {

    /**
     * mediaid : 72110074
     * species_cn : 纹青刺蛾
     * species : Parasa bowrna
     * speciesCount : 26
     */

    private String mediaid;
    private String species_cn;
    private String species;
    /**
     * The count is a String, so numeric use needs parsing first.
     */
    private String speciesCount;
    /**
     * With Gson, the JSON key "pic" fills mediapath and serializing writes it back under "pic", so
     * renaming the Java field leaves the key unchanged.
     */
    @SerializedName("pic")
    private String mediapath;

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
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

    public String getSpeciesCount() {
        return speciesCount;
    }

    public void setSpeciesCount(String speciesCount) {
        this.speciesCount = speciesCount;
    }
}
