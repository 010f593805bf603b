/*
 * Login request parameters; set uid, or mobile and password, before setVcode, which reads them
 * once and sets no URI.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class LoginBean extends BaseRequest {

    /**
     * 用户id
     */
    private String uid;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 密码
     */
    private String password;

    /**
     * 校验码
     */
    private String vcode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * uid takes precedence over mobile: with uid set, its MD5 appears twice before MD5(source);
     * otherwise MD5(mobile), MD5(password), the raw password and MD5(source) are joined. With both
     * null, vcode keeps its prior value.
     */
    public void setVcode() {
        if (uid != null) {
            this.vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5(uid) + MD5Utils.MD5("" + source));
        } else if (mobile != null) {
            this.vcode = MD5Utils.MD5(MD5Utils.MD5(mobile) + MD5Utils.MD5("" + password) + password + MD5Utils.MD5("" + source));

        }
    }
}
