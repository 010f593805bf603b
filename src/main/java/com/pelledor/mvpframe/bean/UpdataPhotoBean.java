/*
 * Request for uploading the user's avatar, signed by a vcode built from uid and source.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 上传头像
 */

public class UpdataPhotoBean extends BaseRequest {

    private String vcode;
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }


    /**
     * Also sets the request uri, so it must run after setUid and before sending. Uid enters both
     * hashed and raw.
     */
    public void setVcode() {
        setUri("https://app-host.example/lifenoteapp/api_v1.4/updatePhoto.php");
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5(source + "") + uid);
    }
}
