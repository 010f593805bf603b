/*
 * Holds SearchLocationResult items in data, which starts as an empty list, so a new instance never
 * returns null.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationResultList implements Serializable {
    private List<SearchLocationResult> data = new ArrayList<SearchLocationResult>();

    public List<SearchLocationResult> getData() {
        return data;
    }

}
