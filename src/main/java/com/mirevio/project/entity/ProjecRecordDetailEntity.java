/*
 * Holds one record's detail, made of its base data and a list of media items, and builds a
 * GroupsResult from the base data's model fields.
 */
package com.mirevio.project.entity;

import android.text.TextUtils;

import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

/**
 * 记录信息实体类
 *
 */
public class ProjecRecordDetailEntity extends BaseEntity {

    private ProjecRecordBaseEntity recordData;
    private ArrayList<ProjecRecordImgEntity> recordmedia;

    public ProjecRecordBaseEntity getRecordData() {
        return recordData;
    }

    public void setRecordData(ProjecRecordBaseEntity recordData) {
        this.recordData = recordData;
    }

    /**
     * Creates and stores an empty list when none was set, so callers always get a non-null list
     * and any items they add stay on this entity.
     */
    public ArrayList<ProjecRecordImgEntity> getRecordmedia() {
        if (recordmedia == null) {
            recordmedia = new ArrayList<>();
        }
        return recordmedia;
    }

    public void setRecordmedia(ArrayList<ProjecRecordImgEntity> recordmedia) {
        this.recordmedia = recordmedia;
    }

    /**
     * Returns null when the model is null or empty; otherwise id comes from getModel() and name_c
     * from getModelStr(). recordData must be set first, because it is used without a null check.
     */
    public GroupsResult getRecordGroup() {
        ProjecRecordBaseEntity recordData = getRecordData();
        if (!TextUtils.isEmpty(recordData.getModel())) {
            GroupsResult group = new GroupsResult();
            group.setId(recordData.getModel());
            group.setName_c(recordData.getModelStr());
            return group;
        }
        return null;
    }
}
