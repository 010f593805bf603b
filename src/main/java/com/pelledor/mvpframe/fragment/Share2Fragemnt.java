/*
 * Builds a shareable card with a QR code, the species photo, the two names from
 * AutoIndentifyEntity and the signed-in user's avatar. create packs the entity and image path into
 * the fragment arguments. onActivityCreated sets the layout, reads both values back and then calls
 * init to fill the views. getShareView returns the container view that holds the card.
 */
package com.pelledor.mvpframe.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.ImageLoadUtil;
import com.pelledor.mvpframe.util.QRCodeUtil;

/**
 * Description： 分享片段2
 */

public class Share2Fragemnt extends BaseShareFragment {
    @BindView(R.id.view_share_container)
    View view_share_container;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;

    private AutoIndentifyEntity autoIndentifyResult;
    private String imagePath;

    /**
     * The entity goes under AutoIndentifyEntity's canonical class name and the path under
     * "imagePath", matching the reads in onActivityCreated.
     */
    public static BaseShareFragment create(AutoIndentifyEntity autoIndentifyResult,
                                           String imagePath) {
        Share2Fragemnt fragemnt = new Share2Fragemnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyResult);
        bundle.putString("imagePath", imagePath);
        fragemnt.setArguments(bundle);
        return fragemnt;
    }

    private void init() {
        Bitmap qrCode = QRCodeUtil.createQRCode("http://app-download.example:8080/app/download/index.php");
        iv_qr_code.setImageBitmap(qrCode);
        // A null or empty path leaves the animal image untouched; a path containing "http" goes to
        // loadImage, and any other path goes to loadNativeImage.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.contains("http"))
                ImageLoadUtil.loadImage(iv_animal, imagePath);
            else
                ImageLoadUtil.loadNativeImage(iv_animal, imagePath);
        }
        if (autoIndentifyResult != null) {
            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
        }

        // The avatar comes from UserManager's login result and is loaded only when its profile
        // picture is non-empty.
        String head = UserManager.getInstance().getLoginResult().getProfile_picture();
        if (!TextUtils.isEmpty(head)) {
            GlideImageLoadUtils.loadAvatar(iv_head, head);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_share2);
        // Arguments are read after setView and before init, which depends on both fields.
        Bundle bundle = getArguments();
        if (bundle != null) {
            autoIndentifyResult = (AutoIndentifyEntity) bundle.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            imagePath = bundle.getString("imagePath");
        }
        init();
    }

    @Override
    public View getShareView() {
        return view_share_container;
    }

}
