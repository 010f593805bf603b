// Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service that can't be had here): one
// platform object per name.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        if (!platforms.containsKey(name)) {
            Platform platform = Wechat.NAME.equals(name) ? new Wechat()
                    : WechatMoments.NAME.equals(name) ? new WechatMoments()
                    : QQ.NAME.equals(name) ? new QQ()
                    : SinaWeibo.NAME.equals(name) ? new SinaWeibo() : null;
            platforms.put(name, platform);
        }
        return platforms.get(name);
    }
}
