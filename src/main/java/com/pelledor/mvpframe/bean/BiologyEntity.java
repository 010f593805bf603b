package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * A serializable holder for one organism's three names, with plain getters and setters and a
 * toString that shows the Chinese name followed by the accepted name.
 */
public class BiologyEntity implements Serializable {

    /**
     * acceptname : Platycladus orientalis (Linn.) France
     * chinesename : 侧柏
     * thisname : 植物
     */

    private String acceptName;
    private String chineseName;
    private String thisName;

    public String getAcceptName() {
        return acceptName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getThisName() {
        return thisName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setThisName(String thisName) {
        this.thisName = thisName;
    }

    /**
     * Builds "chineseName(acceptName)", so names "A" and "B" give "A(B)", and an unset field
     * prints as "null".
     */
    @Override
    public String toString() {
        return chineseName + "(" + acceptName + ")";
    }
}
