/*
 * Serializable wrapper for a response's data list of AllBiologyResult; the field starts as an
 * empty list, not null.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllBiologyList implements Serializable{
    private List<AllBiologyResult> data = new ArrayList<>();

    public List<AllBiologyResult> getData() {
        return data;
    }
}
