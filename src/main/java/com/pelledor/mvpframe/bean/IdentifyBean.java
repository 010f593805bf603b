/*
 * Request parameters for a user id and a media id; setUid and setMediaid must come before
 * setVcode, which reads them only once.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class IdentifyBean extends BaseRequest {

    /**
     * 用户id
     */
    private String uid;

    /**
     * 媒体id
     */
    private String mediaid;

    /**
     * 校验码
     */
    private String vcode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMediaid() {
        return mediaid;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Sets the URI, then hashes mediaid, uid and source separately and hashes the concatenation of
     * those three results in that order; a later setter call leaves vcode stale until this runs
     * again.
     */
    public void setVcode() {
        setUri("https://api.lifenotes.example/lifenoteapp/api_v1.4/askIdentify.php");
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(mediaid) + MD5Utils.MD5(uid) + MD5Utils.MD5("" + source));
    }
}
