/*
 * Builds one share card for a species identification showing the current user's avatar and
 * nickname. create stores the entity and an image path as fragment arguments, and
 * onActivityCreated sets the layout, restores them and calls init. init draws a QR code, the
 * photo, the species names and then the user details read from UserManager. getShareView hands
 * back the inner container as the card to share.
 */
package com.pelledor.mvpframe.ui.camera.shareFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.QRCodeUtil;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

public class Share3Fragemnt extends BaseShareFragment {

    @BindView(R.id.iv_animal)
    ImageView iv_animal;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.view_share_container)
    View view_share_container;
    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name2)
    TextView tv_name2;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    private AutoIndentifyEntity autoIndentifyResult;
    private String imagePath;

    /**
     * The keys written here are the ones read back in onActivityCreated, so both places must
     * change together.
     */
    public static BaseShareFragment create(AutoIndentifyEntity autoIndentifyResult, String imagePath) {
        Share3Fragemnt shareFragemnt = new Share3Fragemnt();
        Bundle bundle = new Bundle();
        bundle.putSerializable(AutoIndentifyEntity.class.getCanonicalName(), autoIndentifyResult);
        bundle.putString("imagePath", imagePath);
        shareFragemnt.setArguments(bundle);
        return shareFragemnt;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init writes into the annotated views, so the layout has to be in place first.
        setView(R.layout.fragment_share3);
        Bundle arguments = getArguments();
        if (arguments != null) {
            autoIndentifyResult = (AutoIndentifyEntity) arguments.getSerializable(AutoIndentifyEntity.class.getCanonicalName());
            imagePath = arguments.getString("imagePath");
        }
        init();
    }

    private void init() {
        iv_qr_code.setImageBitmap(QRCodeUtil.createQRCode("http://download.example:8080/lifenoteapp/download/index.php"));
        // A null or empty path leaves the photo view untouched.
        if (!TextUtils.isEmpty(imagePath)) {
            // The match is by containment, so an https address loads remotely and any other path
            // loads from local storage.
            if (imagePath.contains("http"))
                GlideImageLoadUtils.loadImage(iv_animal, imagePath);
            else
                GlideImageLoadUtils.loadNativeImage(iv_animal, imagePath);
        }

        if (autoIndentifyResult != null) {
            tv_name.setText(autoIndentifyResult.getSpeciesCn());
            tv_name2.setText(autoIndentifyResult.getSpecies());
        }
        // The profile picture is loaded only when present, so the layout's own image stays
        // otherwise.
        String head = UserManager.getInstance().getUserInfo().getProfile_picture();
        if (!TextUtils.isEmpty(head))
            GlideImageLoadUtils.loadAvatar(iv_head, head);

        // The nickname is set unconditionally, unlike the avatar.
        tv_nickname.setText(UserManager.getInstance().getUserInfo().getNickname());
    }

    /**
     * Returns the card container instead of the fragment's root view.
     */
    @Override
    public View getShareView() {
        return view_share_container;
    }


}
