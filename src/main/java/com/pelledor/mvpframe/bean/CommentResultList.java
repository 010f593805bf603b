/*
 * Serializable wrapper for a data list of CommentResult; the list starts empty, not null.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentResultList implements Serializable {
    private List<CommentResult> data = new ArrayList<>();

    public List<CommentResult> getData() {
        return data;
    }
}
