/*
 * Registration request with mobile, SMS code and password. setVcode hashes only mobile, checkcode
 * and source, so it must follow setMobile and setCheckcode; the password is not part of the hash.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 注册
 */
public class RegisterBean extends BaseRequest {

    private String mobile;
    /**
     * 短信验证码
     */
    private String checkcode;
    /**
     * 密码（已MD5）
     */
    private String password;
    private String vcode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCheckcode(String checkcode) {
        this.checkcode = checkcode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVcode() {
        this.vcode = MD5Utils.MD5_Params(mobile, checkcode, source);
    }
}
