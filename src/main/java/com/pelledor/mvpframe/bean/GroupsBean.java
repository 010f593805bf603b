/*
 * Request carrying a status that defaults to 1, and a vcode of MD5(MD5(s) + s + MD5(s)) for source
 * s.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class GroupsBean extends BaseRequest {
    private String vcode;
    private int status = 1;

    /**
     * The signature is computed here from whatever source BaseRequest set, so any later change to
     * source needs another setVcode call.
     */
    public GroupsBean() {
        setVcode();
    }


    public void setStatus(int status) {
        this.status = status;
    }

    public void setVcode() {
        this.vcode = MD5Utils.MD5(MD5Utils.MD5("" + source)
                + source + MD5Utils.MD5("" + source));
    }
}
