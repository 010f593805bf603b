/*
 * Holds PubResult items in data; the list starts empty, so getData on a new instance is not null.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class PubList extends BaseEntity {
    private List<PubResult> data = new ArrayList<PubResult>();

    public List<PubResult> getData() {
        return data;
    }


}
