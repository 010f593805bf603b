/*
 * Holds the result of a species name query: a code, a message and a list of entries. It has
 * getters only, so fields stay 0 or null unless filled from outside these methods.
 */
package com.mirevio.reslibrary.entity.resp;

import com.mirevio.reslibrary.entity.BiologyEntity;

import java.util.List;

/**
 * 物种名称查询的返回结果
 */
public class BiologyNameResponse {

    private int code;
    private String msg;
    private List<BiologyEntity> names;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * May return null when the list was never filled.
     */
    public List<BiologyEntity> getNames() {
        return names;
    }
}
