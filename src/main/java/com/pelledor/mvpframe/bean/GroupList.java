/*
 * Serializable wrapper for a data list of GroupsResult; the list starts empty, not null.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.GroupsResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupList implements Serializable {
    private List<GroupsResult> data = new ArrayList<>();

    public List<GroupsResult> getData() {
        return data;
    }
}
