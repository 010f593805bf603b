/*
 * Carries the id of a saved record as returned in the response.
 */
package com.pelledor.mvpframe.bean;

import java.io.Serializable;

/**
 * 保存记录的结果  id : 记录id
 */
public class SubmitRecordResult implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
