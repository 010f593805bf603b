/*
 * Builds a request that deletes a record picture. The user id is taken from the current login when
 * the object is built, and each setPicid call works out vcode again from uid, picid and the source
 * constant.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.pelledor.mvpframe.manager.Constant;
import com.galsalix.common.manager.UserManager;
import com.pelledor.mvpframe.util.MD5Utils;

public class RecordDelPicRequest extends BaseRequest {
    /**
     * Read once at construction, so a user must already be logged in; if getLoginResult returns
     * null, construction throws.
     */
    private String uid = UserManager.getInstance().getLoginResult().getId();
    private String picid;
    private String vcode;

    public RecordDelPicRequest() {
        this.setUri("delRecordPic.php");
    }

    private void updataVcode() {
        vcode = MD5Utils.MD5_Params(uid, picid, Constant.SOURCE);
    }

    public String getPicid() {
        return picid;
    }

    public String getUid() {
        return uid;
    }

    public String getVcode() {
        return vcode;
    }

    /**
     * vcode is recomputed here only, so call setUid before setPicid, or vcode keeps the old uid.
     */
    public void setPicid(String picid) {
        this.picid = picid;
        updataVcode();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Replaces the computed vcode until the next setPicid call.
     */
    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
