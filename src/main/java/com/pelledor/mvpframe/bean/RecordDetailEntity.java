/*
 * Combines a RecordInfoEntity with a list of RecordImgGroupEntity picture groups; neither field is
 * initialized, so each getter returns null until the field is assigned.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;

import java.util.ArrayList;

public class RecordDetailEntity extends BaseEntity {
    /**
     * recordData 标本数据
     * recordpic 标本数据对应实物标本图片数据
     */
    private RecordInfoEntity recordData;

    /**
     * The setter stores the list reference as given.
     */
    private ArrayList<RecordImgGroupEntity> recordpic;

    public RecordInfoEntity getRecordData() {
        return recordData;
    }

    public void setRecordData(RecordInfoEntity recordData) {
        this.recordData = recordData;
    }

    public ArrayList<RecordImgGroupEntity> getRecordpic() {
        return recordpic;
    }

    public void setRecordpic(ArrayList<RecordImgGroupEntity> recordpic) {
        this.recordpic = recordpic;
    }

}
