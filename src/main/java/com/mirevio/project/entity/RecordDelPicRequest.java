/*
 * Builds a request to delete one picture from a user's record: uid and the URI are filled at
 * construction, and setting picid recomputes vcode from uid, picid and Constant.SOURCE.
 */
package com.mirevio.project.entity;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.mirevio.reslibrary.Constant;

/**
 * @包名: com.mirevio.project.entity
 * @类名: RecordDelPicRequest
 * @简述: 个人用户记录的图片删除
 */
public class RecordDelPicRequest  extends BaseRequest{

    private String  uid;
    private String  picid;
    private String  vcode;

    {
        // This instance initializer runs before any constructor body, so every instance takes its
        // uid from the current UserManager user and gets its URI preset.
        uid = UserManager.getInstance().getUserInfo().getId();
        setUri("https://service.example/lifenoteapp/api_v1.4/delRecordPic.php");
    }

    public RecordDelPicRequest(){
    }

    public String getUid() {
        return uid;
    }

    /**
     * Does not recompute vcode, so call it before setPicid; otherwise vcode keeps the old uid.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
        updataVcode();
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    /**
     * Called only from setPicid.
     */
    private void updataVcode(){
        vcode = MD5Utils.MD5_Params(uid, picid, Constant.SOURCE);
    }
}
