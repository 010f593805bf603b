/*
 * Holds HotResult items in data, which starts as an empty list, so getData on a new instance is
 * never null.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotList implements Serializable {
    private List<HotResult> data = new ArrayList<HotResult>();

    public List<HotResult> getData() {
        return data;
    }

}
