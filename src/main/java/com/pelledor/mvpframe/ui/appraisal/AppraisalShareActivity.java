/*
 * Displays a shareable card for one identification result: its image, a generated QR code, and the
 * photographer with the upload time. Both share buttons hand the ll_share_view layout and the
 * result's id to ShareUtils. initializeData reads the intent extras before calling init, because
 * init reads identifyResult and mediapath.
 */
package com.pelledor.mvpframe.ui.appraisal;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.util.QRCodeUtil;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.reslibrary.util.ShareUtils;

/**
 * @Description:鉴定分享页
 */
public class AppraisalShareActivity extends BaseActivity {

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

    private String mediapath;

    private IdentifyResult identifyResult;

    /**
     * Dispatches by view id: tv_share goes straight to WeChat Moments, while iv_share_more opens
     * ShareUtils' dialog to choose a target.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.tv_share:
                    ShareUtils.shareImg(AppraisalShareActivity.this, identifyResult.getId(), WechatMoments.NAME, ll_share_view, shareListener);
                    break;
                case R.id.iv_share_more:
                    ShareUtils.showShareDialog(AppraisalShareActivity.this, ll_share_view,identifyResult.getId(), shareListener);
                    break;
            }
        }
    };

    /**
     * Passed to both share calls; none of the outcomes change this screen.
     */
    ShareUtils.ShareListener shareListener = new ShareUtils.ShareListener() {
        @Override
        public void shareFail() {

        }

        @Override
        public void shareSuccess(Platform platform) {

        }

        @Override
        public void shareCancel() {

        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_appraisalshare;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("分享");
        mediapath = getIntent().getStringExtra("mediapath");
        // identifyResult must be present in the intent, since init reads its photographer and time
        // and the click handlers read its id.
        identifyResult = (IdentifyResult)getIntent().getSerializableExtra("identifyResult");

        init();
    }

    private void init() {
        tv_share.setOnClickListener(noDoubleClickListener);
        iv_share_more.setOnClickListener(noDoubleClickListener);
        // The QR bitmap is built from a fixed address each time init runs.
        iv_qr_code.setImageBitmap(QRCodeUtil.createQRCode("http://downloads.example:8080/lifenoteapp/download/index.php"));
        // With no media path, iv_detail keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(mediapath)) {
            GlideImageLoadUtils.loadImage(iv_detail, mediapath);
        }
        // Builds photographer, two spaces, then the date; a null photographer appends the text
        // null, as StringBuffer does.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(identifyResult.getPhotographer());
        stringBuffer.append("  ");
        String dtime = identifyResult.getDtime();
        if (!TextUtils.isEmpty(dtime)) {
            // dtime must be a numeric string, parsed as a long for the date formatter; a
            // non-numeric value throws NumberFormatException, and an empty one leaves only the
            // photographer and the spaces.
            stringBuffer.append(Utils.getDateToStringPoint(Long.parseLong(dtime)));
        }
        tv_upload_time.setText(stringBuffer.toString());
    }
}
