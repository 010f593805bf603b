/*
 * Request to delete one published record, chosen by picid, for a user.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class DelPubBean extends BaseRequest {
    private String uid;
    /**
     * 发布记录ID
     */
    private String picid;
    private String vcode;


    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    /**
     * Sets the endpoint URI and signs uid, picid and source with MD5Utils.MD5_Params, so call it
     * after setUid and setPicid.
     */
    public void setVcode() {
        setUri("https://app-host.example/lifenoteapp/api_v1.4/delMyPub.php");
        this.vcode = MD5Utils.MD5_Params(uid,picid,source);
    }
}
