/*
 * Personal-info screen that shows the cached user's name, mobile, avatar and linked third-party
 * nicknames. Each row tap leads to an edit screen, a third-party binding, an avatar change or
 * logout. A binding runs AuthorizeLoginUtils, turns the returned profile into a BindTrilateralBean
 * sent through NetPresenter, and reloads user info when the bind api reports success. An avatar
 * change runs a permission check, the picker, cropping, an upload through UploadImgPresenter and
 * then AccountPresenter.uploadAvatarPic, ending in uploadAvatarSucc, which stores the new url. The
 * displayed text and images are read from UserManager's cached UserInfo.
 */
package com.pelledor.mvpframe.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.galsalix.common.util.PhotoPickerUtils;
import com.galsalix.common.util.PicSelectUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.BindTrilateralBean;
import com.pelledor.mvpframe.core.view.AccountView;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.core.view.UploadImgView;
import com.pelledor.mvpframe.presenter.AccountPresenter;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.presenter.UploadImgPresenter;
import com.pelledor.mvpframe.ui.login.LoginActivity;
import com.pelledor.mvpframe.util.AuthorizeLoginUtils;
import com.pelledor.mvpframe.util.AuthorizeType;
import com.mirevio.reslibrary.util.CropNewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingActivity extends BaseActivity implements NetView, AccountView, UploadImgView {

    @BindView(R.id.rl_mobile)
    RelativeLayout rl_mobile;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.rl_weibo)
    RelativeLayout rl_weibo;
    @BindView(R.id.rl_qq)
    RelativeLayout rl_qq;

    @BindView(R.id.tv_wecharname)
    TextView tv_wecharname;
    @BindView(R.id.tv_weiboname)
    TextView tv_weiboname;
    @BindView(R.id.tv_qqname)
    TextView tv_qqname;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_logout_del)
    TextView tv_logout_del;

    private PhotoPickerUtils mPhotoPickerUtils;
    private UploadImgPresenter mUploadImgPresenter;
    private AccountPresenter mAccountPresenter;
    /**
     * Created in initializeData with the callback that turns a successful authorization into a
     * bind request.
     */
    private AuthorizeLoginUtils mLoginUtils;
    /**
     * Shared by the crop started in showSelectImgDialog and by onActivityResult, which feeds the
     * crop result back to it.
     */
    private CropNewUtils mCropUtils;
    /**
     * Sends bind requests; its success arrives in resultSuc with the api that was called.
     */
    private NetPresenter netPresenter;



    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("个人信息");
        // init only attaches listeners. The helpers and presenters those listeners use are created
        // below, within this same call.
        init();
        netPresenter = new NetPresenter(this);
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(this).build();
        mLoginUtils = new AuthorizeLoginUtils(this, new AuthorizeLoginUtils.AuthorizeCallback() {
            @Override
            public void success(AuthorizeType type, Platform platform, HashMap<String, Object> userInfo) {
                // The bean is built and the request started inside a Runnable posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Type codes: 1 for QQ, 2 for WECHAT and 3 for WEIBO. In all three
                            // branches uid is the logged-in user's id. openid comes from the
                            // platform database user id for QQ and WEIBO, but from the profile's
                            // "openid" key for WECHAT. Any other type sends a bean with no fields
                            // set.
                            BindTrilateralBean bindTrilateralBean = new BindTrilateralBean();
                            if (type == AuthorizeType.QQ) {// QQ登录
                                String uid = platform.getDb().getUserId();
                                bindTrilateralBean.setType(1);
                                bindTrilateralBean.setUid(UserManager.getInstance().getUserInfo().getId());
                                bindTrilateralBean.setHeaderImg((String) userInfo.get("figureurl_qq_2"));
                                bindTrilateralBean.setNickname((String) userInfo.get("nickname"));
                                bindTrilateralBean.setOpenid(uid);
                                bindTrilateralBean.setVcode( );
                            } else if (type == AuthorizeType.WECHAT) {// 微信登录
                                bindTrilateralBean.setType(2);
                                bindTrilateralBean.setUid(UserManager.getInstance().getUserInfo().getId());
                                bindTrilateralBean.setOpenid((String) userInfo.get("openid"));
                                bindTrilateralBean.setNickname((String) userInfo.get("nickname"));
                                bindTrilateralBean.setHeaderImg((String) userInfo.get("headimgurl"));
                                bindTrilateralBean.setVcode();
                            } else if (type == AuthorizeType.WEIBO) {// 微博登录
                                String uid = platform.getDb().getUserId();
                                bindTrilateralBean.setType(3);
                                bindTrilateralBean.setUid(UserManager.getInstance().getUserInfo().getId());
                                bindTrilateralBean.setHeaderImg((String) userInfo.get("avatar_hd"));
                                bindTrilateralBean.setNickname((String) userInfo.get("name"));
                                bindTrilateralBean.setOpenid(uid);
                                bindTrilateralBean.setVcode();
                            }
                            netPresenter.request(bindTrilateralBean);
                        } catch (Exception e) {
                            hideLoading();
                        }
                    }
                });
            }

            @Override
            public void fail(String e) {
            }
        });

        mCropUtils = new CropNewUtils(this);
        mAccountPresenter = new AccountPresenter(this);
        mUploadImgPresenter = new UploadImgPresenter(this);
        // Both starts the user-info request and renders the cached copy at once.
        getUserInfo();



    }

    @Override
    protected void onResume() {
        super.onResume();

        String nickname = UserManager.getInstance().getUserInfo().getNickname();
        if (!TextUtils.isEmpty(nickname)){
            tv_name.setText(nickname);
        }
        String mobile = UserManager.getInstance().getUserInfo().getMobile();
        if (!TextUtils.isEmpty(mobile)){
            tv_mobile.setText(mobile);
        }



    }


    /**
     * Fills the three linked-account nicknames and the avatar from cached UserInfo; empty fields
     * keep whatever the views already show. It is called right after the user-info request starts
     * and again from userInfoSucc.
     */
    private void initData() {
        String qqnickname = UserManager.getInstance().getUserInfo().getQqnickname();
        if (!TextUtils.isEmpty(qqnickname)){
            tv_qqname.setText(qqnickname);
        }
        String wbnickname = UserManager.getInstance().getUserInfo().getWbnickname();
        if (!TextUtils.isEmpty(wbnickname)){
            tv_weiboname.setText(wbnickname);
        }
        String wxnickname = UserManager.getInstance().getUserInfo().getWxnickname();
        if (!TextUtils.isEmpty(wxnickname)){
            tv_wecharname.setText(wxnickname);
        }

        String profile_picture = UserManager.getInstance().getUserInfo().getProfile_picture();
        if (!TextUtils.isEmpty(profile_picture)) {
            GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
        }
    }


    private void init() {
        rl_mobile.setOnClickListener(noDoubleClickListener);
        rl_name.setOnClickListener(noDoubleClickListener);
        rl_header.setOnClickListener(noDoubleClickListener);
        tv_logout.setOnClickListener(noDoubleClickListener);
        tv_logout_del.setOnClickListener(noDoubleClickListener);

        rl_wechat.setOnClickListener(noDoubleClickListener);
        rl_weibo.setOnClickListener(noDoubleClickListener);
        rl_qq.setOnClickListener(noDoubleClickListener);

    }

    /**
     * One listener serves all eight clickable views and dispatches on the view id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_mobile://修改手机号
                    AlertNameActivity.startModifyPhone(SettingActivity.this);

                    break;
                case R.id.rl_wechat:

                    // Authorization starts only when the cached Wxnickname is empty, so a row
                    // whose account is already linked does nothing. The weibo and qq rows below
                    // follow the same rule with their own nickname fields.
                    if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getWxnickname())){
                        mLoginUtils.authorizeLogin(AuthorizeType.WECHAT);
                    }

                    break;
                case R.id.rl_weibo:
                    if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getWbnickname())){
                        mLoginUtils.authorizeLogin(AuthorizeType.WEIBO);
                    }
                    break;
                case R.id.rl_qq:
                    if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getQqnickname())){
                        mLoginUtils.authorizeLogin(AuthorizeType.QQ);
                    }
                    break;

                case R.id.tv_logout://退出登录
                case R.id.tv_logout_del://退出登录
                    // Both logout ids clear the saved login by storing null. LoginActivity is then
                    // started with NEW_TASK and CLEAR_TASK, so the existing task, this activity
                    // included, is cleared and Back cannot return here.
                    UserManager.getInstance().saveLoginResult(null);

                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    break;
                case R.id.rl_name://修改名字
                    AlertNameActivity.startModifyName(SettingActivity.this);
                    break;

                case R.id.rl_header://选择头像

                    // Requests CAMERA and WRITE_EXTERNAL_STORAGE together with R.string.ask_again.
                    // The picker opens from the superPermission callback.
                    checkPermission(new CheckPermListener() {
                        @Override
                        public void superPermission() {
                            showSelectImgDialog();
                        }
                    }, R.string.ask_again, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    break;
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results with CROP_IMAGE_CODE reach the crop helper; cancelled results and
        // other request codes are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CropNewUtils.CROP_IMAGE_CODE: {
                    mCropUtils.handleCropResult(data);
                    break;
                }
            }
        }
    }

    /**
     * initData renders cached data right after the request starts; userInfoSucc calls it again
     * when the presenter reports success.
     */
    private void getUserInfo() {
        mAccountPresenter.getUserInfo();

        initData();
    }

    private void showSelectImgDialog() {
        mPhotoPickerUtils.showSelectImgDialog(false, true
                , new PicSelectUtils.SelectListener() {
                    @Override
                    public void callback(ArrayList<String> imagePaths, int type) {
                        // Only imagePaths.get(0) is cropped, so the picker must return at least
                        // one path. A successful crop goes to uploadUserAvater, and a failed crop
                        // ends the flow with nothing shown.
                        mCropUtils.cropImage(imagePaths.get(0), new CropNewUtils.CropListener() {
                            @Override
                            public void cropSucc(String imagePath) {
                                mUploadImgPresenter.uploadUserAvater(imagePath);
                            }

                            @Override
                            public void cropFail() {

                            }
                        });
                    }
                });
    }

    @Override
    public void resultSuc(String api, String json) {

        if ("https://api.example/api_v1.4/bindTrilateral.php".equals(api)) {
          getUserInfo();

        }
    }

    @Override
    public void resultFail(String api, String err) {

    }

    @Override
    public void uploadAvatarSucc(String netimagepath) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        userInfo.setProfile_picture(netimagepath);
        UserManager.getInstance().saveLoginResult(userInfo);
        GlideImageLoadUtils.loadAvatar(iv_head, netimagepath);
    }

    @Override
    public void errorMsg(String info) {

    }

    @Override
    public void userInfoSucc() {
        initData();
    }

    @Override
    public void uploadFail() {

    }

    @Override
    public void uploadSucc(UploadImgEntity entity) {
        mAccountPresenter.uploadAvatarPic(entity);
    }

    @Override
    public void uploadSucc(ArrayList<UploadImgEntity> entity) {

    }
}
