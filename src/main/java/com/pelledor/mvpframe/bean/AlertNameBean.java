/*
 * Request for changing a nickname, with a vcode hashed from uid, nickname and the inherited
 * source.
 */
package com.pelledor.mvpframe.bean;

import com.galsalix.common.bean.base.BaseRequest;
import com.galsalix.common.util.MD5Utils;

/**
 * 修改昵称
 */
public class AlertNameBean extends BaseRequest {

    private String uid;
    private String nickname;
    private String vcode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * 在setUid、setNickname之后调用
     */
    public void setVcode() {
        // Calling this earlier hashes null fields, and the hash goes stale when they change later.
        this.vcode = MD5Utils.MD5_Params(uid, nickname, source);
    }
}
