/*
 * Request for an SMS code. setVcode hashes mobile with source, so it must run after setMobile, or
 * the hash covers a null number.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 获取短信验证码
 */
public class CheckCodeBean extends BaseRequest {

    private String mobile;
    private String vcode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVcode() {
        this.vcode = MD5Utils.MD5_Params(mobile, source);
    }
}
