/*
 * Runs third-party login through ShareSDK for the platform that an AuthorizeType names.
 * authorizeLogin attaches a listener and starts authorization. On success the listener fills
 * missing openid, name and icon entries from the platform's stored account data and hands the
 * platform and the map to the callback. Errors and cancellation reach the callback's fail method
 * with a message.
 */
package com.pelledor.mvpframe.util;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 第三方授权登录（QQ、微信、微博）：授权成功后把平台和用户资料交给回调
 */
public class AuthorizeLoginUtils {

    private AuthorizeCallback mCallback;

    /**
     * context is not kept; only the callback is stored, and it is reused for every later
     * authorizeLogin call.
     */
    public AuthorizeLoginUtils(Context context, AuthorizeCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 向 type 对应的平台发起授权。回调可能不在主线程
     */
    public void authorizeLogin(final AuthorizeType type) {
        Platform platform = ShareSDK.getPlatform(type.getPlatName());
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // A null result becomes an empty map, so all three entries below then come from
                // platform.getDb().
                HashMap<String, Object> userInfo = res == null ? new HashMap<String, Object>() : res;
                // 资料里缺的字段由授权信息补上
                if (!userInfo.containsKey("openid")) {
                    userInfo.put("openid", platform.getDb().getUserId());
                }
                if (!userInfo.containsKey(type.getNameKey())) {
                    userInfo.put(type.getNameKey(), platform.getDb().getUserName());
                }
                if (!userInfo.containsKey(type.getIconKey())) {
                    userInfo.put(type.getIconKey(), platform.getDb().getUserIcon());
                }
                mCallback.success(type, platform, userInfo);
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                // Falls back to a fixed message when no throwable is supplied.
                mCallback.fail(throwable == null ? "授权失败" : throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                mCallback.fail("取消授权");
            }
        });
        platform.authorize();
    }

    public interface AuthorizeCallback {
        void success(AuthorizeType type, Platform platform, HashMap<String, Object> userInfo);

        void fail(String msg);
    }
}
