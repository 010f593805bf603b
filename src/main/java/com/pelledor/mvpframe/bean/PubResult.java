/*
 * Holds one media entry with picture ids, species naming, location, percent, rank text, time and
 * status, all as strings, plus a list of AutoIndentifyEntity records. Every field has a getter and
 * a setter, and each setter stores its value as given without checks.
 */
package com.pelledor.mvpframe.bean;

import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class PubResult implements Serializable {
    /**
     * id : 67961;媒体id
     * pic : 大图
     * picid : 照片id
     * rankspecies : 杜鹃花科中华假木荷Craibiodendron sinicum
     * commonname :   ；中文名
     * location :  四川 雅安 荥经 ；标记位置
     * percent :  97%；比例
     * idrank :  最终鉴定等级文字
     * dtime : 2019-07-18 14:05:02（创建时间）
     * status :  1（；状态（1鉴定中 2非生物 3鉴定）
     */

    private String id;
    private String pic;
    private String picid;
    private String rankspecies;
    private String commonname;
    private String location;
    /**
     * getPercent returns this raw, unlike IdentifyResult, which wraps it in parentheses and blanks
     * "0%".
     */
    private String percent;
    private String idrank;
    private String dtime;
    /**
     * status is a String, so compare it with equals; numeric use needs parsing first.
     */
    private String status;


    /**
     * Not initialized, so getIdrecorddata returns null until set and callers must check before
     * iterating; setIdrecorddata keeps the caller's list reference, so later changes to that list
     * show through here.
     */
    private ArrayList<AutoIndentifyEntity> idrecorddata;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getRankspecies() {
        return rankspecies;
    }

    public String getCommonname() {
        return commonname;
    }

    public String getLocation() {
        return location;
    }

    public String getPercent() {
        return percent;
    }

    public String getIdrank() {
        return idrank;
    }

    public String getDtime() {
        return dtime;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public void setRankspecies(String rankspecies) {
        this.rankspecies = rankspecies;
    }

    public void setCommonname(String commonname) {
        this.commonname = commonname;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setIdrank(String idrank) {
        this.idrank = idrank;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public ArrayList<AutoIndentifyEntity> getIdrecorddata() {
        return idrecorddata;
    }

    public void setIdrecorddata(ArrayList<AutoIndentifyEntity> idrecorddata) {
        this.idrecorddata = idrecorddata;
    }
}
