/*
 * Request whose vcode is the MD5 of MD5(source) written twice in a row, so setVcode must run after
 * source is set.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * @Describe：全部生物的请求参数
 */
public class AllBiologyBean extends BaseRequest {
    private String vcode;

    public void setVcode() {
        this.vcode = MD5Utils.MD5(MD5Utils.MD5("" + source)
                + MD5Utils.MD5("" + source));
    }
}
