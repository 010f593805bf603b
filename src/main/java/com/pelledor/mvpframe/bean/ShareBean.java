/*
 * Holds the fields of a share request and signs it with a vcode: the MD5 of the joined MD5s of
 * uid, mediaid and the inherited source.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 分享
 */
public class ShareBean extends BaseRequest{

    private String uid;
    private String mediaid;
    private String platform;
    private String vcode;

    public void setUid(String uid) {
        this.uid = uid;

    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Reads uid, mediaid and source when called, so call it after setUid and setMediaid. Platform
     * is not part of the signature.
     */
    public void setVcode() {
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5(mediaid) + MD5Utils.MD5(source + ""));
    }



}
