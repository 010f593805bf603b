/*
 * Read-only group of images in a record: Chinese and Latin names, image count, description and
 * image list. picnum is a separate string, so nothing here keeps it equal to groupPic's size.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;
import com.mirevio.reslibrary.entity.RecordImgResult;

import java.util.ArrayList;

/**
 * 记录中的一组图片
 * name : 中文名
 * latinname : 拉丁名
 * picnum : 数量
 * desc : 描述
 * groupPic : 图片列表
 */
public class RecordGroupEntity extends BaseEntity {

    private String name;
    private String latinname;
    private String picnum;
    private String desc;
    private ArrayList<RecordImgResult> groupPic;

    public String getName() {
        return name;
    }

    public String getLatinname() {
        return latinname;
    }

    public String getPicnum() {
        return picnum;
    }

    public String getDesc() {
        return desc;
    }

    public ArrayList<RecordImgResult> getGroupPic() {
        return groupPic;
    }
}
