/*
 * Shows a grid of four share platforms and, when one is tapped, saves an image to a fixed file and
 * hands it with the app message to ShareSDK. showShareDialog is the entry point, and shareApp
 * calls it with no view. A tap closes the grid and goes to shareImg when a view was given, or to
 * shareText otherwise. Both save a bitmap first and build the platform parameters only in the save
 * callback, so the file exists before sharing starts. A CustomPlatformActionListener then closes
 * the progress dialog, passes the outcome to the caller's ShareListener and, on success, reports
 * the share to the server.
 */
package com.pelledor.mvpframe.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.design.widget.c;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galsalix.common.a.b;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.GroupsResult;
import com.pelledor.mvpframe.bean.SharePlatEntity;
import com.pelledor.mvpframe.http.BaseObserver;
import com.pelledor.mvpframe.http.http.HttpUtil;
import com.pelledor.mvpframe.manager.Constant;
import com.galsalix.common.manager.UserManager;
import com.pelledor.mvpframe.view.ProgressDialog;
import com.pelledor.mvpframe.view.gridview.RvBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareUtils {

    /**
     * One file is reused by every share, so each save overwrites the image of the previous share.
     */
    private static String path = Constant.path + "/share.jpg";
    /**
     * Text attached to shares; shareText also uses it as the only title on WeChat Moments.
     */
    private static String message = "我用 生物记 认识了很多生物，快来这里看看 生物记App-一键识别生物，随时随地记录生物";


    /**
     * This order is the order of cells in the four-column grid, so the four platforms fill one
     * row. The third argument is the ShareSDK platform name, which later selects both the platform
     * and the server platform code.
     */
    private static ArrayList<SharePlatEntity> createShareList() {
        ArrayList<SharePlatEntity> rsList = new ArrayList<>();
        rsList.add(new SharePlatEntity("新浪微博", R.drawable.ssdk_oks_classic_sinaweibo, SinaWeibo.NAME));
        rsList.add(new SharePlatEntity("微信好友", R.drawable.ssdk_oks_classic_wechat, Wechat.NAME));
        rsList.add(new SharePlatEntity("朋友圈", R.drawable.ssdk_oks_classic_wechatmoments, WechatMoments.NAME));
        rsList.add(new SharePlatEntity("QQ", R.drawable.ssdk_oks_classic_qq, QQ.NAME));
        return rsList;
    }

    /**
     * 分享应用
     */
    public static void shareApp(Context context, ShareListener listener) {
        // A null view makes every tap go to shareText, which shares the app icon with a download
        // link instead of a snapshot.
        showShareDialog(context, null, listener);
    }


    /**
     * Reports a completed share to the server and reads the id from the login result, so it
     * expects a logged-in user. Both WeChat targets map to the same code: WechatMoments sends
     * platform "1", Weibo sends "2" and QQ sends "3". Any other name sends no platform field at
     * all.
     */
    private static void shareCount(String shareName) {
        HashMap<String, Object> params = new HashMap<>();
        String uid = UserManager.getInstance().getLoginResult().getId();
        params.put("uid", uid);
        if (QQ.NAME.equals(shareName)) {
            params.put("platform", "3");
        } else if (SinaWeibo.NAME.equals(shareName)) {
            params.put("platform", "2");
        } else if (Wechat.NAME.equals(shareName) || WechatMoments.NAME.equals(shareName)) {
            params.put("platform", "1");
        }

        params.put("source", Constant.SOURCE);
        // The check value is derived from the same uid and source that are sent in the form, so
        // those two must stay in step with it.
        params.put("vcode", MD5Utils.MD5_Params(uid, Constant.SOURCE));

        // Both callbacks are empty, so the response is ignored and a failed report is neither
        // retried nor shown.
        HttpUtil.getInstance().postFormHttpRequest("share.php", params, new BaseObserver<ArrayList<GroupsResult>>() {
            @Override
            public void success(ArrayList<GroupsResult> t) {

            }

            @Override
            public void fail(String errmsg) {

            }
        });
    }


    /**
     * 分享图片
     *
     * @param context   上下文
     * @param shareName 分享平台名字
     * @param view      待保存的View
     */
    public static void shareImg(Context context, String shareName, View view, final ShareListener listener) {
        // The progress dialog stays up until the save fails, the platform isn't available, or the
        // platform listener reports complete, cancel or error, and each of those paths dismisses it.
        final ProgressDialog dialog = ProgressDialog.getInstance(context);
        dialog.show();
        // The bitmap is rendered from the view at call time, and sharing starts only in success(),
        // after the file has been written.
        ImageUtils.saveRsToSD(ImageUtils.createBitmap2(view), path, new ImageUtils.ImageSaveListener() {
            @Override
            public void success() {
                Platform weibo = ShareSDK.getPlatform(shareName);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Only the two WeChat targets and Weibo get the message text; a QQ share carries
                // just the image.
                if (shareName == WechatMoments.NAME || shareName == Wechat.NAME || shareName == SinaWeibo.NAME) {
                    sp.setText(message);
                }
                sp.setImagePath(path);
                sp.setShareType(Platform.SHARE_IMAGE);
                // If no platform is registered under the name, the dialog is closed silently and
                // the caller's listener gets no callback.
                if (weibo == null) {
                    dialog.dismiss();
                    return;
                }
                // The listener is attached before share(), so this call's complete, cancel or
                // error reaches it.
                weibo.setPlatformActionListener(new CustomPlatformActionListener(shareName, dialog, listener));
                weibo.share(sp);
            }

            @Override
            public void fail() {
                // Only a toast is shown here; the caller's ShareListener is not told that the save
                // failed.
                dialog.dismiss();
                Toasts.showToastShort("分享失败");
            }
        });
    }


    /**
     * 分享文本
     *
     * @param context   上下文
     * @param shareName 分享平台
     */
    public static void shareText(final Context context, String shareName, ShareListener listener) {
        final ProgressDialog dialog = ProgressDialog.getInstance(context);
        dialog.show();
        // The app icon is written to the same shared path, so each platform gets an image
        // alongside the link.
        ImageUtils.saveRsToSD(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon), path, new ImageUtils.ImageSaveListener() {
            @Override
            public void success() {
                Platform weibo = ShareSDK.getPlatform(shareName);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Moments gets the message as its only title. Plain WeChat gets the app name as
                // the title and the message as the body. Every other platform falls to the last
                // branch, which also sets a title link and uses the default share type.
                if (shareName == WechatMoments.NAME) {
                    sp.setTitle(message);
                    sp.setUrl("http://app-download.example:8080/download/index.php");
                    sp.setImagePath(path);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                } else if (shareName == Wechat.NAME) {
                    sp.setText(message);
                    sp.setTitle(context.getResources().getString(R.string.app_name));
                    sp.setUrl("http://app-download.example:8080/download/index.php");
                    sp.setImagePath(path);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                } else {
                    sp.setTitle(context.getResources().getString(R.string.app_name));
                    sp.setTitleUrl("http://app-download.example:8080/download/index.php");
                    sp.setText(message);
                    sp.setImagePath(path);
                    sp.setUrl("http://app-download.example:8080/download/index.php");
                }
                // As in shareImg, the parameters are built before the platform check, and a
                // missing platform ends with no callback to the caller.
                if (weibo == null) {
                    dialog.dismiss();
                    return;
                }
                weibo.setPlatformActionListener(new CustomPlatformActionListener(shareName, dialog, listener));
                weibo.share(sp);
            }

            @Override
            public void fail() {
                dialog.dismiss();
                Toasts.showToastShort("分享失败");
            }
        });
    }


    /**
     * 展示分享dialog
     *
     * @param context 上下文
     * @param view    待保存的View (若view==null   则不保存图片 分享文本分享) (若view!=null保存图片分享)
     */
    public static void showShareDialog(final Context context, final View view, final ShareListener listener) {
        // Created before the adapter so the click handler below can close it before the share
        // starts.
        final c dialog = new c(context);
        View parent = LayoutInflater.from(context).inflate(R.layout.dialog_share_board, null);
        RecyclerView rv_share_board = parent.findViewById(R.id.rv_share_board);
        // Four columns match the four entries from createShareList.
        rv_share_board.setLayoutManager(new GridLayoutManager(context, 4));
        RvBaseAdapter<SharePlatEntity> adapter = new RvBaseAdapter<SharePlatEntity>(R.layout.item_share_board) {
            // Binds one cell: the icon and label come from the entry, and a click anywhere on the
            // cell closes the board and shares to that entry's platform name.
            @Override
            public void convert(RvBaseAdapter adapter, b holder, final SharePlatEntity item, int position) {
                ImageView iv_share_plat = (ImageView) holder.a(R.id.iv_share_plat);
                TextView tv_share_name = (TextView) holder.a(R.id.tv_share_name);
                iv_share_plat.setImageResource(item.getImgResId());
                tv_share_name.setText(item.getShowName());
                holder.a().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The view captured by showShareDialog picks the mode: non-null shares a
                        // snapshot of it, and null shares the app icon with the download link.
                        if (view != null) {
                            shareImg(context, item.getPlatType(), view, listener);
                        } else {
                            shareText(context, item.getPlatType(), listener);
                        }
                    }
                });
            }
        };
        rv_share_board.setAdapter(adapter);
        // The list is rebuilt on every call, so each board gets its own entries.
        adapter.setDatas(createShareList());

        dialog.setContentView(parent);

        // The design_bottom_sheet view is looked up in the window only after setContentView, and
        // its background is made transparent.
        dialog.getWindow()
                .findViewById(R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);

        dialog.show();
    }


    /**
     * Bridges ShareSDK callbacks to the caller. Each of the three outcomes dismisses the progress
     * dialog shown by shareImg or shareText before it notifies the optional ShareListener.
     */
    private static class CustomPlatformActionListener implements PlatformActionListener {

        private ProgressDialog mDialog;
        /**
         * This is the name the caller asked for, used for the server report, while the success
         * toast checks the platform's own stored name.
         */
        private String mShareName;
        private ShareListener mShareListener;

        public CustomPlatformActionListener(String shareName, ProgressDialog dialog, ShareListener shareListener) {
            mDialog = dialog;
            mShareName = shareName;
            mShareListener = shareListener;
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            mDialog.dismiss();
            // WeChat and Moments get no success toast; every other platform shows one.
            if (!WechatMoments.NAME.equals(platform.getDb().getPlatformNname()) && !Wechat.NAME.equals(platform.getDb().getPlatformNname())) {
                Toasts.showToastShort("分享成功");
            }
            if (mShareListener != null) {
                mShareListener.shareSuccess(platform);
            }
            // Only success is reported to the server; cancels and errors are not counted.
            shareCount(mShareName);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            mDialog.dismiss();
            if (mShareListener != null) {
                mShareListener.shareCancel();
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            mDialog.dismiss();
            if (mShareListener != null) {
                mShareListener.shareFail();
            }
        }
    }

    /**
     * Every call site checks for null, so passing null simply skips notifications.
     */
    public interface ShareListener {

        void shareSuccess(Platform platform);

        void shareFail();

        void shareCancel();

    }


}
