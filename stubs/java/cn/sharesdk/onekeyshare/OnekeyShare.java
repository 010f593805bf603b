// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, a share service that can't be had here): show()
// lists the platforms and shares the content with the one picked.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private static final String[] NAMES = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, SinaWeibo.NAME};
    private static final String[] LABELS = {"微信好友", "朋友圈", "QQ", "新浪微博"};
    private final Platform.ShareParams params = new Platform.ShareParams();
    private PlatformActionListener callback;

    /** 不经客户端授权；这里没有客户端，不影响结果 */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK's share panel, this shows a plain AlertDialog list of four platforms, and
     * picking one calls share on it directly. Dismissing the list calls nothing on callback.
     */
    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Platform platform = ShareSDK.getPlatform(NAMES[which]);
                        platform.setPlatformActionListener(callback);
                        platform.share(params);
                    }
                })
                .show();
    }
}
