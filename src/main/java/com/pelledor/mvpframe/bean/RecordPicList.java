/*
 * Holds RecordPicResult items in data; it starts as an empty list, but setData can replace it with
 * any list, null included.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordPicList implements Serializable {
    private List<RecordPicResult> data = new ArrayList<RecordPicResult>();

    public List<RecordPicResult> getData() {
        return data;
    }

    public void setData(List<RecordPicResult> data) {
        this.data = data;
    }


}
