/*
 * Holds one biology name result; Gson fills chineseName from the JSON key name_c and acceptName
 * from the key name.
 */
package com.mirevio.reslibrary.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BiologyEntity implements Serializable {

    @SerializedName("name_c")
    private String chineseName;
    @SerializedName("name")
    private String acceptName;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getAcceptName() {
        return acceptName;
    }

    public void setAcceptName(String acceptName) {
        this.acceptName = acceptName;
    }

    @Override
    public String toString() {
        // Returns chineseName(acceptName), e.g. "x(y)". A field that was never set prints as null,
        // as in "null(y)".
        return chineseName + "(" + acceptName + ")";
    }
}
