/*
 * One organism entry: media id, picture, Latin name and Chinese name. firstLetter and spellName
 * are filled by callers through setters for index grouping.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

public class AllBiologyResult implements Serializable {

    private String mediaid;
    private String pic;
    private String latinname;
    private String chinesename;

    private char firstLetter;
    private String spellName;

    public String getMediaid() {
        return mediaid;
    }

    public String getPic() {
        return pic;
    }

    public String getLatinname() {
        return latinname;
    }

    /**
     * Joins the Latin and Chinese names with two spaces; for example, L and C give "L  C". A null
     * part prints as "null".
     */
    public String getName() {
        return latinname + "  " + chinesename;
    }

    public String getChinesename() {
        return chinesename;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    /**
     * 用于二级索引查找显示字段
     */
    public String getItemForIndex() {
        return spellName;
    }

    public char getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(char firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSpellName() {
        return spellName;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }
}
