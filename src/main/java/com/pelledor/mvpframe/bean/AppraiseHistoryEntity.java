/*
 * Read-only holder for one identification history entry: media id and image path, Latin and
 * Chinese names, group, location, time string and the list of candidate identification results.
 * Only getters are declared, so no code in this class sets the fields.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseEntity;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.util.ArrayList;

/**
 * 识别历史
 * id : 媒体id
 * mediapath : 图片
 * species : 拉丁名
 * species_cn : 中文名
 * groupsname_c : 类群
 * location : 位置
 * dtime : 2019-07-18 14:05:02
 * idrecorddata : 识别结果列表
 */
public class AppraiseHistoryEntity extends BaseEntity {

    private String id;
    private String mediapath;
    private String species;
    private String species_cn;
    private String groupsname_c;
    private String location;
    private String dtime;
    /**
     * Has no default value, so it stays null unless it is filled in.
     */
    private ArrayList<AutoIndentifyEntity> idrecorddata;

    public String getId() {
        return id;
    }

    public String getMediapath() {
        return mediapath;
    }

    public String getSpecies() {
        return species;
    }

    public String getSpecies_cn() {
        return species_cn;
    }

    public String getGroupsname_c() {
        return groupsname_c;
    }

    public String getLocation() {
        return location;
    }

    public String getDtime() {
        return dtime;
    }

    public ArrayList<AutoIndentifyEntity> getIdrecorddata() {
        return idrecorddata;
    }
}
