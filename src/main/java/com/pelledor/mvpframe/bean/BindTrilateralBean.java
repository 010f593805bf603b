/*
 * Request for binding a third-party account. Callers fill the fields, then call setVcode, which
 * sets the endpoint and computes the check code from uid, openid and source.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 绑定第三方账号  type：1 QQ  2 微信  3 微博
 */
public class BindTrilateralBean extends BaseRequest {

    private int type;
    private String uid;
    private String openid;
    private String nickname;
    private String headerImg;
    private String vcode;

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeaderImg(String headerImg) {
        this.headerImg = headerImg;
    }

    /**
     * 设置接口地址并计算校验码，在其它字段之后调用
     */
    public void setVcode() {
        setUri("https://api.example/api_v1.4/bindTrilateral.php");
        // type, nickname and headerImg are not hashed, so changing them after this call leaves
        // vcode unchanged.
        this.vcode = MD5Utils.MD5_Params(uid, openid, source);
    }
}
