/*
 * Holds one candidate from automatic identification: the media and record it belongs to, Latin and
 * Chinese species names, a similarity score and a species picture. All values are strings stored
 * as given. It implements Serializable, so instances can be written with Java serialization.
 */
package com.mirevio.reslibrary.entity;

import java.io.Serializable;

/**
 * 自动识别的候选结果
 */
public class AutoIndentifyEntity implements Serializable {

    /**
     * mediaid and recordid are separate fields and are not checked against each other.
     */
    private String mediaid;
    private String recordid;
    /**
     * 拉丁名
     */
    private String species;
    /**
     * 中文名
     */
    private String speciesCn;
    /**
     * 相似度，0 到 1 的小数
     */
    private String score;
    /**
     * 物种图片
     */
    private String pic_big;

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public String getSpeciesCn() {
        return speciesCn;
    }

    public void setSpeciesCn(String speciesCn) {
        this.speciesCn = speciesCn;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }
}
