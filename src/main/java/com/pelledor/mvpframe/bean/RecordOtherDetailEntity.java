/*
 * Pairs a RecordInfoEntity with a list of RecordGroupEntity groups; both fields start null and
 * their setters store references as given, so callers check for null before use.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

public class RecordOtherDetailEntity extends BaseEntity {


    /**
     * recordData 标本数据
     * picGroupData 互动组数据
     */

    private RecordInfoEntity recordData; //标本信息
    private ArrayList<RecordGroupEntity> picGroupData;


    public RecordInfoEntity getRecordData() {
        return recordData;
    }

    public void setRecordData(RecordInfoEntity recordData) {
        this.recordData = recordData;
    }

    public ArrayList<RecordGroupEntity> getPicGroupData() {
        return picGroupData;
    }

    public void setPicGroupData(ArrayList<RecordGroupEntity> picGroupData) {
        this.picGroupData = picGroupData;
    }
}
