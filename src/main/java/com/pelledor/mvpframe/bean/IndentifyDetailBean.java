/*
 * Request parameters for one media id; call setMediaid before setVcode.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

public class IndentifyDetailBean extends BaseRequest {

    /**
     * 媒体id
     */
    private String mediaid;

    /**
     * 校验码 md5(md5(mediaid)+md5(source))
     */
    private String vcode;


    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    /**
     * Sets the URI and hashes MD5(mediaid)+MD5(source) once; because "" + source is string
     * concatenation, a null source is hashed as the text "null".
     */
    public void setVcode() {
        setUri("https://api.lifenotes.example/lifenoteapp/api_v1.4/indentifyDetail.php");
        this.vcode = MD5Utils.MD5(MD5Utils.MD5(mediaid) + MD5Utils.MD5("" + source));
    }
}
