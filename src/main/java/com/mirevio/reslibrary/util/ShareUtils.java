/*
 * Shows a bottom-sheet grid of share targets and shares through ShareSDK either a snapshot of a
 * view or a download-page card that uses the app icon as its thumbnail. A tap on a grid cell
 * closes the sheet and calls shareImg or one of the shareText overloads. Each of these first
 * writes a bitmap to a file with ImageUtils.saveRsToSD, then on save success fills
 * Platform.ShareParams for the chosen platform and hands them to platform.share. A
 * CustomPlatformActionListener closes the progress dialog, forwards the result to the caller's
 * ShareListener and, on success, reports the share to the server through shareCount.
 */
package com.mirevio.reslibrary.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galsalix.common.adapter.RvBaseAdapter;
import com.galsalix.common.adapter.RvBaseHolder;
import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.MD5Utils;
import com.galsalix.common.util.Toasts;
import com.galsalix.common.widget.ProgressDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mirevio.reslibrary.Constant;
import com.mirevio.reslibrary.R;
import com.mirevio.reslibrary.entity.SharePlatEntity;
import com.mirevio.reslibrary.entity.ShareTextEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：分享工具类
 */
public class ShareUtils {

    /**
     * Image file used only by the ShareTextEntity overload of shareText; the other share methods
     * write share.jpg under the app's files directory instead, so the two paths can differ.
     */
    private static String path = Constant.path + "/share.jpg";
    /**
     * Fixed promotional text sent as the body or title of every share except a QQ image share,
     * which carries only the picture.
     */
    private static String message = "我用 生物记 认识了很多生物，快来这里看看 生物记App-一键识别生物，随时随地记录生物";

    /**
     * Passing a null view makes the board take the text path, so the app link card is shared
     * rather than a screenshot.
     */
    public static void shareApp(Context context, ShareListener shareListener) {
        showShareDialog(context, null, shareListener);

    }

    /**
     * 分享记录
     * @param context
     * @param view
     * @param shareListener
     */
    public static void showShareDialog(Context context, View view,
                                       ShareListener shareListener) {
        // An empty mediaId means shareCount later omits the mediaid field from its report.
        showShareDialog(context, view, "", shareListener);
    }

    /**
     * A non-null view selects an image share of that view's snapshot; a null view selects the
     * link-card share; mediaId is carried through to the share report.
     */
    public static void showShareDialog(Context context, View view, String mediaId,
                                       ShareListener shareListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View dailog_view = LayoutInflater.from(context).inflate(R.layout.dialog_share_board, null);
        RecyclerView rv_share_board = (RecyclerView) dailog_view.findViewById(R.id.rv_share_board);
        // Four columns match the four entries from createShareList, so all targets sit on one row.
        rv_share_board.setLayoutManager(new GridLayoutManager(context, 4));
        RvBaseAdapter<SharePlatEntity> adapter;
        rv_share_board.setAdapter(adapter = new RvBaseAdapter<SharePlatEntity>(R.layout.item_share_board) {
            @Override
            public void convert(RvBaseAdapter rvBaseAdapter, RvBaseHolder holder, final SharePlatEntity sharePlatEntity, int position) {
                ImageView iv_share_plat = (ImageView) holder.getView(R.id.iv_share_plat);
                TextView tv_share_name = (TextView) holder.getView(R.id.tv_share_name);
                iv_share_plat.setImageResource(sharePlatEntity.getImgResId());
                tv_share_name.setText(sharePlatEntity.getShowName());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is closed before sharing starts so the progress dialog and the
                        // platform's own screen are not covered by it.
                        dialog.dismiss();
                        if (view != null) {
                            shareImg(context, mediaId, sharePlatEntity.getPlatType(), view, shareListener);
                        } else {
                            shareText(context, mediaId, sharePlatEntity.getPlatType(), shareListener);
                        }
                    }
                });
            }
        });
        // The list is rebuilt on each call, so every dialog gets fresh SharePlatEntity objects in
        // the same order.
        adapter.setDatas(createShareList());
        dialog.setContentView(dailog_view);
        // Clearing the background of the material bottom-sheet container lets the rounded or
        // transparent parts of dialog_share_board show through.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * 分享文字
     * @param context
     * @param shareText
     * @param shareListener
     */
    public static void showShareTextDialog(Context context, ShareTextEntity shareText,
                                           ShareListener shareListener) {
        // Same board as showShareDialog, but every tap shares as a link card and ignores any view.
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View dailog_view = LayoutInflater.from(context).inflate(R.layout.dialog_share_board, null);
        RecyclerView rv_share_board = (RecyclerView) dailog_view.findViewById(R.id.rv_share_board);
        rv_share_board.setLayoutManager(new GridLayoutManager(context, 4));
        RvBaseAdapter<SharePlatEntity> adapter;
        rv_share_board.setAdapter(adapter = new RvBaseAdapter<SharePlatEntity>(R.layout.item_share_board) {
            @Override
            public void convert(RvBaseAdapter rvBaseAdapter, RvBaseHolder holder, final SharePlatEntity sharePlatEntity, int position) {
                ImageView iv_share_plat = (ImageView) holder.getView(R.id.iv_share_plat);
                TextView tv_share_name = (TextView) holder.getView(R.id.tv_share_name);
                iv_share_plat.setImageResource(sharePlatEntity.getImgResId());
                tv_share_name.setText(sharePlatEntity.getShowName());
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The ShareTextEntity is passed on but the shown overload builds its
                        // params from the fixed message and app name, and its image goes to the
                        // path field.
                        shareText(context, "", sharePlatEntity.getPlatType(), shareText, shareListener);
                    }
                });
            }
        });
        adapter.setDatas(createShareList());
        dialog.setContentView(dailog_view);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Order here is the order of cells in the grid; each entry pairs a label, an icon and the
     * ShareSDK platform name used later to look up the Platform.
     */
    private static ArrayList<SharePlatEntity> createShareList() {
        ArrayList<SharePlatEntity> list = new ArrayList<>();

        list.add(new SharePlatEntity("新浪微博", R.drawable.ssdk_oks_classic_sinaweibo, SinaWeibo.NAME));
        list.add(new SharePlatEntity("微信好友", R.drawable.ssdk_oks_classic_wechat, Wechat.NAME));
        list.add(new SharePlatEntity("朋友圈", R.drawable.ssdk_oks_classic_wechatmoments, WechatMoments.NAME));
        list.add(new SharePlatEntity("QQ", R.drawable.ssdk_oks_classic_qq, QQ.NAME));


        return list;
    }

    /**
     * 分享图片
     *
     * @param platName
     * @param view
     */
    public static void shareImg(Context context, String mediaId, String platName, View view,
                                ShareListener shareListener) {
        // The progress dialog stays up while the view is rendered and saved; it is closed on save
        // failure or, after sharing, by the action listener.
        ProgressDialog dialog = ProgressDialog.getInstance(context);
        dialog.show();
        final String imgPath = context.getFilesDir().getAbsolutePath() + "/share.jpg";

        // createBitmap2 renders the given view, so the view should already be laid out; the save
        // callback decides whether sharing starts at all.
        ImageUtils.saveRsToSD(ImageUtils.createBitmap2(view), imgPath, new ImageUtils.ImageSaveListener() {

            @Override
            public void success() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Platform platform = ShareSDK.getPlatform(platName);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Both WeChat targets and Weibo get the message plus the image; the final branch,
                // reached by QQ and any other name, sends the image alone.
                if (platName == WechatMoments.NAME) {// 朋友圈
                    sp.setText(message);
                    sp.setImagePath(imgPath);
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else if (platName == Wechat.NAME) {// 微信好友
                    sp.setText(message);
                    sp.setImagePath(imgPath);
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else if (platName == SinaWeibo.NAME) {// 微博
                    sp.setText(message);
                    sp.setImagePath(imgPath);
                    sp.setShareType(Platform.SHARE_IMAGE);
                } else {//qq
                    sp.setImagePath(imgPath);
                    sp.setShareType(Platform.SHARE_IMAGE);
                }
                // A missing platform ends the flow silently; here the progress dialog was already
                // dismissed above, so nothing is left open.
                if (platform == null) {
                    return;
                }
                // The listener receives the already dismissed dialog and dismisses it again when
                // the platform reports back.
                platform.setPlatformActionListener(new CustomPlatformActionListener(platName, mediaId, dialog, shareListener));// 设置回调监听
                platform.share(sp);
            }

            @Override
            public void fail() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Toasts.showToastShort(context, "分享失败");
            }
        });
    }


    /**
     * Shares a link card whose thumbnail is the app icon, decoded and saved to the files directory
     * before any platform call.
     */
    public static void shareText(Context context, String mediaId, String platName, ShareListener shareListener) {
        final ProgressDialog dialog = ProgressDialog.getInstance(context);
        dialog.show();
        final String imgPath = context.getFilesDir().getAbsolutePath() + "/share.jpg";
        ImageUtils.saveRsToSD(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_share_app), imgPath, new ImageUtils.ImageSaveListener() {
            @Override
            public void success() {
                Platform platform = ShareSDK.getPlatform(platName);
                Platform.ShareParams sp = new Platform.ShareParams();
                // Moments gets the message as its title because that target shows a title on the
                // card; WeChat friends get the app name as title with the message as text.
                if (platName == WechatMoments.NAME) {// 朋友圈
                    sp.setTitle(message);
                    sp.setUrl("http://download.example:8080/lifenoteapp/download/index.php");
                    sp.setImagePath(imgPath);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                } else if (platName == Wechat.NAME) {// 微信好友
                    sp.setText(message);
                    sp.setTitle(context.getResources().getString(R.string.app_name));
                    sp.setUrl("http://download.example:8080/lifenoteapp/download/index.php");
                    sp.setImagePath(imgPath);// 设置缩略图
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                } else {// qq、微博
                    sp.setTitle(context.getResources().getString(R.string.app_name));
                    sp.setTitleUrl("http://download.example:8080/lifenoteapp/download/index.php");
                    sp.setText(message);
                    sp.setImagePath(imgPath);
                    sp.setUrl("http://download.example:8080/lifenoteapp/download/index.php");
                }
                // Unlike shareImg, the progress dialog is still open at this point, so it must be
                // closed before returning.
                if (platform == null) {
                    dialog.dismiss();
                    return;
                }
                platform.setPlatformActionListener(new CustomPlatformActionListener(platName, mediaId, dialog, shareListener));// 设置回调监听
                platform.share(sp);
            }

            @Override
            public void fail() {
                dialog.dismiss();
                Toasts.showToastShort(context, "分享失败");
            }
        });
    }

    /**
     * Same flow as the four-argument shareText, except the icon is saved to the path field and
     * params are built from the same fixed strings.
     */
    public static void shareText(Context context, String mediaId, String platName, ShareTextEntity entity,
                                 ShareListener shareListener) {
        final ProgressDialog dialog = ProgressDialog.getInstance(context);
        dialog.show();
        ImageUtils.saveRsToSD(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.icon_share_app), path, new ImageUtils.ImageSaveListener() {
            @Override
            public void success() {
                Platform platform = ShareSDK.getPlatform(platName);
                Platform.ShareParams sp = new Platform.ShareParams();
                if (platName == WechatMoments.NAME) {// 朋友圈
                    sp.setTitle(message);
                    sp.setUrl("http://download.example:8080/lifenoteapp/download/index.php");
                    sp.setImagePath(path);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                } else if (platName == Wechat.NAME) {// 微信好友
                    sp.setText(message);
                    sp.setTitle(context.getResources().getString(R.string.app_name));
                    sp.setUrl("http://download.example:8080/lifenoteapp/download/index.php");
                    sp.setImagePath(path);// 设置缩略图
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                } else {// qq、微博
                    sp.setTitle(context.getResources().getString(R.string.app_name));
                    sp.setTitleUrl("http://download.example:8080/lifenoteapp/download/index.php");
                    sp.setText(message);
                    sp.setImagePath(path);
                    sp.setUrl("http://download.example:8080/lifenoteapp/download/index.php");
                }
                if (platform == null) {
                    dialog.dismiss();
                    return;
                }
                platform.setPlatformActionListener(new CustomPlatformActionListener(platName, mediaId, dialog, shareListener));// 设置回调监听
                platform.share(sp);
            }

            @Override
            public void fail() {
                dialog.dismiss();
                Toasts.showToastShort(context, "分享失败");
            }
        });
    }


    /**
     * Reports a completed share to the server; the request's success and failure callbacks are
     * empty, so the result never reaches the user.
     */
    private static void shareCount(String platName, String mediaId) {
        HashMap<String, Object> map = new HashMap<>();
        // Depends on a logged-in user; uid is read from UserManager's stored user info at report
        // time.
        String uid = UserManager.getInstance().getUserInfo().getId();
        map.put("uid", uid);
        // Platform codes: QQ sends "3", Weibo "2", and both WeChat friends and Moments send "1";
        // any other name sends no platform field.
        if (QQ.NAME.equals(platName)) {
            map.put("platform", "3");
        } else if (SinaWeibo.NAME.equals(platName)) {
            map.put("platform", "2");
        } else if (Wechat.NAME.equals(platName)) {
            map.put("platform", "1");
        } else if (WechatMoments.NAME.equals(platName)) {
            map.put("platform", "1");
        }
        // For example, a share started from shareApp passes "" and the map then holds only uid,
        // platform, source and vcode.
        if (!TextUtils.isEmpty(mediaId)) {
            map.put("mediaid", mediaId);
        }
        map.put("source", Constant.SOURCE);
        // The check value is computed from uid and source by MD5Utils.MD5_Params, so both must
        // match what the request sends.
        map.put("vcode", MD5Utils.MD5_Params(uid, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.example/lifenoteapp/api_v1.4/share.php", map, new BaseObserver<ArrayList<GroupsResult>>() {
            @Override
            public void success(ArrayList<GroupsResult> response) {

            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    /**
     * One instance is created per share call, holding that call's dialog, platform name and
     * mediaId so the callbacks can close the right dialog and report the right share.
     */
    private static class CustomPlatformActionListener implements PlatformActionListener {

        private ProgressDialog mDialog;
        /**
         * Kept separately from the callback's Platform so shareCount receives the same name that
         * was used to look the platform up.
         */
        private String mShareName;
        private String mMediaId;
        private ShareListener mShareListener;

        public CustomPlatformActionListener(String shareName, String mediaId, ProgressDialog dialog,
                                            ShareListener shareListener) {
            mDialog = dialog;
            mShareName = shareName;
            mMediaId = mediaId;
            mShareListener = shareListener;
        }

        /**
         * Closes the dialog, shows a success toast only for targets other than WeChat friends and
         * Moments, notifies the caller, then sends the share report.
         */
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            mDialog.dismiss();
            // The platform name is read from the callback's Platform database here, while
            // shareCount uses the stored mShareName.
            if (WechatMoments.NAME.equals(platform.getDb().getPlatformNname())
                    || Wechat.NAME.equals(platform.getDb().getPlatformNname())) {
            } else {
                Toasts.showToastLong("分享成功");
            }
            if (mShareListener != null) {
                mShareListener.shareSuccess(platform);
            }
            // The report runs after the caller's callback, so a caller that changes login state in
            // shareSuccess affects the uid sent.
            shareCount(mShareName, mMediaId);
        }

        /**
         * Errors are not reported to the server; only the dialog is closed and the caller told.
         */
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            mDialog.dismiss();
            if (mShareListener != null) {
                mShareListener.shareFail();
            }
        }

        /**
         * A cancelled share behaves like an error except that shareCancel is called.
         */
        @Override
        public void onCancel(Platform platform, int i) {
            mDialog.dismiss();
            if (mShareListener != null) {
                mShareListener.shareCancel();
            }
        }
    }

    /**
     * Callers pass null to ignore results; exactly one of these methods is called per platform
     * callback once sharing has reached a platform.
     */
    public interface ShareListener {

        void shareSuccess(Platform platform);

        void shareFail();

        void shareCancel();

    }
}
