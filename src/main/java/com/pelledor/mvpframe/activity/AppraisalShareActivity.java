/*
 * Shows a share card for an identification result. initializeData reads a media path and an
 * IdentifyResult from the launching intent. init then fills the bound views with the image, a QR
 * code and a line giving the photographer and the time. Taps on the two share controls go through
 * noDoubleClickListener, which passes the ll_share_view container and the common shareListener to
 * ShareUtils. It either shares straight to WeChat Moments or calls ShareUtils.showShareDialog.
 */
package com.pelledor.mvpframe.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.QRCodeUtil;
import com.pelledor.mvpframe.util.ShareUtils;
import com.pelledor.mvpframe.util.Utils;

/**
 * @description:鉴定后分享界面
 */
public class AppraisalShareActivity extends BaseActivity {
    /**
     * Optional: when this is empty or absent, no image is loaded into iv_detail.
     */
    private String mediapath;
    @BindView(R.id.ll_share_view)
    LinearLayout ll_share_view;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.iv_share_more)
    ImageView iv_share_more;
    @BindView(R.id.iv_detail)
    ImageView iv_detail;
    @BindView(R.id.tv_upload_time)
    TextView tv_upload_time;
    private IdentifyResult identifyResult;

    /**
     * 点击事件
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share://分享到朋友圈
                    ShareUtils.shareImg(AppraisalShareActivity.this, WechatMoments.NAME, ll_share_view, shareListener);
                    break;
                case R.id.iv_share_more://分享到
                    ShareUtils.showShareDialog(AppraisalShareActivity.this, ll_share_view, shareListener);
                    break;
            }
        }
    };


    private void init() {
        tv_share.setOnClickListener(noDoubleClickListener);
        iv_share_more.setOnClickListener(noDoubleClickListener);
        // The QR code always encodes the same fixed download address, whatever result is being
        // shown.
        iv_qr_code.setImageBitmap(QRCodeUtil.createQRCode("http://download.example:8080/app/download/index.php"));
        if (!TextUtils.isEmpty(mediapath)) {
            GlideImageLoadUtils.loadImage(iv_detail, mediapath);
        }
        // Builds the caption as the photographer, two spaces, then the formatted time. If dtime is
        // empty, the caption is just the photographer followed by two spaces. A non-empty dtime
        // must be a decimal long such as "1500000000000" because it goes through Long.parseLong.
        StringBuffer sb = new StringBuffer();
        sb.append(identifyResult.getPhotographer());
        sb.append("  ");
        String dtime = identifyResult.getDtime();
        if (!TextUtils.isEmpty(dtime)) {
            sb.append(Utils.getDateToStringPoint(Long.parseLong(dtime)));
        }
        tv_upload_time.setText(sb.toString());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_appraisalshare;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("分享");
        mediapath = getIntent().getStringExtra("mediapath");
        identifyResult= (IdentifyResult) getIntent().getSerializableExtra("identifyResult");
        // init reads both mediapath and identifyResult, so it has to run after both extras are
        // stored.
        init();
    }

    /**
     * 分享的回调
     */
    ShareUtils.ShareListener shareListener = new ShareUtils.ShareListener() {
        @Override
        public void shareSuccess(Platform platform) {
        }

        @Override
        public void shareFail() {
        }

        @Override
        public void shareCancel() {
        }
    };

}
