/*
 * Lists the supported login platforms, each with its ShareSDK platform name and the keys under
 * which its user info map carries the nickname and the avatar. AuthorizeLoginUtils reads these
 * keys to fill in missing entries.
 */
package com.pelledor.mvpframe.util;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 第三方登录平台：平台名及其用户资料里昵称、头像的字段名
 */
public enum AuthorizeType {
    QQ(cn.sharesdk.tencent.qq.QQ.NAME, "nickname", "figureurl_qq_2"),
    WECHAT(Wechat.NAME, "nickname", "headimgurl"),
    WEIBO(SinaWeibo.NAME, "name", "avatar_hd");

    private final String platName;
    private final String nameKey;
    private final String iconKey;

    AuthorizeType(String platName, String nameKey, String iconKey) {
        this.platName = platName;
        this.nameKey = nameKey;
        this.iconKey = iconKey;
    }

    public String getPlatName() {
        return platName;
    }

    public String getNameKey() {
        return nameKey;
    }

    public String getIconKey() {
        return iconKey;
    }
}
