/*
 * Holds IdentifyDetailResult items in data, which starts as an empty list, so a new instance never
 * returns null.
 */
package com.pelledor.mvpframe.bean;

import com.mirevio.reslibrary.entity.IdentifyDetailResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdentifyDetailList implements Serializable {
    private List<IdentifyDetailResult> data = new ArrayList<IdentifyDetailResult>();

    public List<IdentifyDetailResult> getData() {
        return data;
    }

}
