/*
 * Upload parameters for adding pictures to a record. The constructor fixes the URI, fills uid from
 * UserManager and derives vcode right away, so vcode reflects the uid and source present at
 * construction. The remaining fields are set afterwards through plain setters.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;

public class RecordAddPicBean extends BaseRequest {

    /**
     * recordid 标记id（必填）
     * picgroup 图片作者（必填）
     * groupsid 互动组id（必填）
     * uid 用户id（必填）
     * lat 纬度
     * lng 经度
     * name 图片归属地name
     * isid 是否鉴定1是0否（必填）
     * inputfilenum 传入图片的数量（必填）
     * vcode 验证码md5(md5(uid)+md5(source)+uid)
     * file+数字 图例准备两个。分别为file1.jpg file2.jpg
     */

    private String recordid;
    private String picgroup;
    private String groupsid;
    private String uid;
    private String lat;
    private String lng;
    private String name;
    private String isid;
    /**
     * inputfilenum and picnum are separate fields; setting one does not update the other.
     */
    private String inputfilenum;
    private String vcode;
    private String picnum;

    public RecordAddPicBean() {
        setUri("https://api.lifenotes.example/lifenoteapp/api_v1.4/addRecordPic.php");
        // Runs during construction, so creating the bean depends on UserManager holding user info
        // at that moment.
        setUid(UserManager.getInstance().getUserInfo().getId());
        // Unlike the other check codes here, the raw uid is appended after the hashes:
        // MD5(MD5(uid) + MD5(source) + uid); source is read after the BaseRequest constructor has
        // run, since superclass construction comes first.
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5("" + source) + uid);
    }

    public String getUid() {
        return uid;
    }

    /**
     * Changes uid only; vcode keeps the value computed from the constructor's uid, so replace it
     * through setVcode(String) when uid changes.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getGroupsid() {
        return groupsid;
    }

    public void setGroupsid(String groupsid) {
        this.groupsid = groupsid;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicnum() {
        return picnum;
    }

    public void setPicnum(String picnum) {
        this.picnum = picnum;
    }

    public String getPicgroup() {
        return picgroup;
    }

    public void setPicgroup(String picgroup) {
        this.picgroup = picgroup;
    }

    public String getIsid() {
        return isid;
    }

    public void setIsid(String isid) {
        this.isid = isid;
    }

    public String getInputfilenum() {
        return inputfilenum;
    }

    public void setInputfilenum(String inputfilenum) {
        this.inputfilenum = inputfilenum;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
