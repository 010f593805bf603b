/*
 * Request that confirms an identification of a media item for a user, with the chosen Chinese and
 * Latin names. setVcode must be the last step, after mediaid and source are set, because it both
 * sets the request URI and signs with those values.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class ConfirmBean extends BaseRequest {
    private String uid;
    private String mediaid;
    private String chinesename;
    private String latinname;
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

    public String getLatinname() {
        return latinname;
    }

    public void setLatinname(String latinname) {
        this.latinname = latinname;
    }

    public String getChinesename() {
        return chinesename;
    }

    public void setChinesename(String chinesename) {
        this.chinesename = chinesename;
    }

    /**
     * vcode is MD5(MD5(mediaid) + source + MD5(source)). With mediaid m and source s, the hashed
     * text is MD5(m), then s, then MD5(s). uid and the two names are not part of the signature.
     */
    public void setVcode() {
        setUri("https://app-host.example/lifenoteapp/api_v1.4/autoIndentifyConfirm.php");
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(mediaid)
                + source + MD5Utils.MD5("" + source));
    }


}
