/*
 * Builds a shareable card that shows an identified species with its photo, the logged-in user's
 * avatar and nickname, and a QR code. The static factory packs the entity and the image path into
 * the fragment arguments. onActivityCreated sets the layout, reads those arguments back, then
 * calls init to fill the bound views. getShareView returns the container view as the one the base
 * class shares.
 */
package com.pelledor.mvpframe.fragment;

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

public class Share4Fragemnt extends BaseShareFragment {
    private AutoIndentifyEntity autoIndentifyResult;
    private String imagePath;
    @BindView(R.id.view_share_container) View view_share_container;
    @BindView(R.id.tv_nickname) TextView tv_nickname;
    @BindView(R.id.iv_head) ImageView iv_head;
    @BindView(R.id.iv_qr_code) ImageView iv_qr_code;
    @BindView(R.id.iv_animal) ImageView iv_animal;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.tv_name2) TextView tv_name2;

    @Override
    public View getShareView() {
        return view_share_container;
    }

    /**
     * The entity is stored under its class's canonical name, and onActivityCreated reads it back
     * with that same key, so the two keys must stay in step.
     */
    public static BaseShareFragment create(AutoIndentifyEntity autoIndentifyEntity, String imagePath) {
        Share4Fragemnt shareFragemnt = new Share4Fragemnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyEntity);
        bundle.putString("imagePath", imagePath);
        shareFragemnt.setArguments(bundle);
        return shareFragemnt;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout is set before init, which writes to the bound views.
        setView(R.layout.fragment_share4);
        Bundle bundle = getArguments();
        // If there are no arguments, both fields stay null, and init then skips the photo and the
        // species names.
        if (bundle != null){
            autoIndentifyResult = (AutoIndentifyEntity) bundle.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            imagePath = bundle.getString("imagePath");
        }

        init();
    }

    private void init(){
        iv_qr_code.setImageBitmap(QRCodeUtil.createQRCode("http://share.example/download/index.php"));
        if (!TextUtils.isEmpty(imagePath)){
            // Any path containing "http" anywhere is loaded as remote; a local path such as
            // "/sdcard/a.jpg" goes to loadNativeImage instead.
            if (imagePath.contains("http")){
                ImageLoadUtil.loadImage(iv_animal, imagePath);
            }else{
                ImageLoadUtil.loadNativeImage(iv_animal, imagePath);
            }
        }

        if (autoIndentifyResult != null){
            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
        }

        // The avatar is loaded only when it is non-empty, but the nickname is set in every case.
        String avatar=UserManager.getInstance().getLoginResult().getProfile_picture();
        if (!TextUtils.isEmpty(avatar)) {
            GlideImageLoadUtils.loadAvatar(iv_head,avatar);
        }
        tv_nickname.setText(UserManager.getInstance().getLoginResult().getNickname());
    }
}
