/*
 * Wraps a list of RecordImgResult images in groupPic, which starts null; the setter stores the
 * given list reference without copying.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;
import com.mirevio.reslibrary.entity.RecordImgResult;

import java.util.ArrayList;

public class RecordImgGroupEntity extends BaseEntity {
    //图片数据
    private ArrayList<RecordImgResult> groupPic;

    public ArrayList<RecordImgResult> getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(ArrayList<RecordImgResult> groupPic) {
        this.groupPic = groupPic;
    }

}
