/*
 * Holds IdentifyResult items in data, exposed through getSearchBeans; the list starts empty, so a
 * new instance never returns null.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdentifyList implements Serializable {
    private List<IdentifyResult> data = new ArrayList<IdentifyResult>();

    public List<IdentifyResult> getSearchBeans() {
        return data;
    }

}
