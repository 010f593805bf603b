/*
 * Holds IdentifyResult items in data, returned by getSearchBeans; the list starts empty.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchList implements Serializable {
    private List<IdentifyResult> data = new ArrayList<IdentifyResult>();

    public List<IdentifyResult> getSearchBeans() {
        return data;
    }

}
