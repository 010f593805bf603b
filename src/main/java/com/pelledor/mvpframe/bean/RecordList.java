/*
 * Holds RecordResult items in data, which starts as an empty list, so a new instance's getData is
 * not null.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordList implements Serializable {
    private List<RecordResult> data = new ArrayList<RecordResult>();

    public List<RecordResult> getData() {
        return data;
    }

}
