/*
 * Request for changing the user's mobile number, carrying uid and mobile and a vcode signature.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 修改手机号码
 */

public class UpdateMobileBean extends BaseRequest{

    private String vcode;
    private String uid;
    private String mobile;


    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Sets uri directly. The hash is MD5(uid), then MD5(source), then MD5(uid) again. Mobile is
     * not signed, but setUid must come first.
     */
    public void setVcode() {
        this.uri = "https://app-host.example/lifenoteapp/api_v1.4/updateMobile.php";
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5(source + "") + MD5Utils.MD5(uid));
    }
}
