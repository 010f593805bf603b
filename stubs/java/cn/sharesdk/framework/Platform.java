// Stand-in for ShareSDK (cn.sharesdk, a sign-in and share service that can't be had here). No
// platform app or server is reached: authorize() signs in the account given by the system
// properties sharesdk.user.id, sharesdk.user.name and sharesdk.user.icon (an error when the id is
// unset), and share() reports complete. Listeners are called on the main thread, after the call.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb(getName());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        final String userId = System.getProperty("sharesdk.user.id");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userId == null || userId.isEmpty()) {
                    if (listener != null) {
                        listener.onError(Platform.this, ACTION_AUTHORIZING, new Throwable("未设置第三方登录账号"));
                    }
                    return;
                }
                db.userId = userId;
                db.userName = System.getProperty("sharesdk.user.name", "");
                db.userIcon = System.getProperty("sharesdk.user.icon", "");
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, null);
                }
            }
        });
    }

    public void share(ShareParams params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    public static class ShareParams {
        private String text, title, titleUrl, url, imagePath;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
