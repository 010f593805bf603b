/*
 * Shows the logged-in user's settings screen: nickname, mobile, linked QQ, Weibo and WeChat
 * nicknames and avatar, all read from the LoginResult cached in UserManager. Row clicks first pass
 * a permission check, then open an editor, start a photo pick, log out, or start third-party
 * authorization. A successful authorization becomes a bind request, and the server's reply to it
 * triggers a getUserInfo.php fetch whose result replaces the cached LoginResult and redraws the
 * rows. A picked photo is compressed, cropped to a circle by UCrop, uploaded, and the returned
 * photo URL is written back into the cache.
 */
package com.pelledor.mvpframe.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.google.gson.Gson;
import com.jph.takephoto.a.TakePhoto;
import com.jph.takephoto.a.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.BindTrilateralBean;
import com.pelledor.mvpframe.bean.LoginBean;
import com.pelledor.mvpframe.bean.LoginResult;
import com.pelledor.mvpframe.bean.UpdataPhotoBean;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.UserManager;
import com.pelledor.mvpframe.presenter.NetPresenter;
import com.pelledor.mvpframe.util.AuthorizeLoginUtils;
import com.pelledor.mvpframe.util.AuthorizeType;
import com.pelledor.mvpframe.util.CompressUtils;
import com.pelledor.mvpframe.util.CropUtils;
import com.pelledor.mvpframe.util.CustomHelper;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.Logger;
import com.pelledor.mvpframe.util.PhotoPickerUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements TakePhoto.TakeResultListener, NetView {
    /**
     * View fields are not private because SettingActivity_ViewBinding assigns them directly and
     * sets them back to null in its unbind.
     */
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    @BindView(R.id.rl_mobile)
    RelativeLayout rl_mobile;

    @BindView(R.id.rl_name)
    RelativeLayout rl_name;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;

    @BindView(R.id.tv_wecharname)
    TextView tv_wecharname;

    @BindView(R.id.rl_weibo)
    RelativeLayout rl_weibo;

    @BindView(R.id.tv_weiboname)
    TextView tv_weiboname;

    @BindView(R.id.rl_qq)
    RelativeLayout rl_qq;

    @BindView(R.id.tv_qqname)
    TextView tv_qqname;

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.iv_head)
    ImageView iv_head;

    /**
     * Sends every request on this screen; replies come back through resultSuc and resultFail,
     * keyed by the request uri.
     */
    private NetPresenter netPresenter;
    private TakePhoto takePhoto;
    private PhotoPickerUtils mPhotoPickerUtils;
    private CustomHelper mCustomHelper;
    private AuthorizeLoginUtils mLoginUtils;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * Creates one TakePhotoImpl on first use, with this activity as both host and result listener,
     * so picks reach takeSuccess; onActivityResult forwards to this same instance.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("昵称");

        // Listeners are only registered here; clicks can only happen later, by which time the
        // helpers below exist.
        init();

        mCustomHelper = new CustomHelper(getTakePhoto());
        // Must be created before getUserInfo at the end of this method, which sends a request
        // right away.
        netPresenter = new NetPresenter(this);

        //照片选择的弹出层
        mPhotoPickerUtils = PhotoPickerUtils.getInstance(SettingActivity.this).build();

        //处理登陆成功后的数据
        mLoginUtils = new AuthorizeLoginUtils(this, new AuthorizeLoginUtils.AuthorizeCallback() {
            // Builds a BindTrilateralBean with type 1 for QQ, 2 for WeChat and 3 for Weibo. QQ and
            // Weibo take the openid from the platform's stored user id, while WeChat reads it from
            // the "openid" key of the returned map. Nickname and avatar come from
            // platform-specific map keys.
            @Override
            public void success(final AuthorizeType authorizeType, final Platform platform, final HashMap<String, Object> data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while building the bean, such as a missing cached login
                        // result or a non-String map value, skips the request and only calls
                        // hideLoading.
                        try {
                            String openId = "";
                            BindTrilateralBean bindTrilateralBean = new BindTrilateralBean();
                            if (authorizeType == AuthorizeType.QQ) {
                                openId = platform.getDb().getUserId();
                                bindTrilateralBean.setType(1);
                                bindTrilateralBean.setUid(UserManager.getInstance().getLoginResult().getId());
                                bindTrilateralBean.setHeaderImg((String) data.get("figureurl_qq_2"));
                                bindTrilateralBean.setNickname((String) data.get("nickname"));
                                bindTrilateralBean.setOpenid(openId);
                                bindTrilateralBean.setVcode();

                            } else if (authorizeType == AuthorizeType.WECHAT) {
                                bindTrilateralBean.setType(2);
                                bindTrilateralBean.setUid(UserManager.getInstance().getLoginResult().getId());
                                bindTrilateralBean.setOpenid((String) data.get("openid"));
                                bindTrilateralBean.setNickname((String) data.get("nickname"));
                                bindTrilateralBean.setHeaderImg((String) data.get("headimgurl"));
                                bindTrilateralBean.setVcode();

                            } else if (authorizeType == AuthorizeType.WEIBO) {
                                openId = platform.getDb().getUserId();
                                bindTrilateralBean.setType(3);
                                bindTrilateralBean.setUid(UserManager.getInstance().getLoginResult().getId());
                                bindTrilateralBean.setHeaderImg((String) data.get("avatar_hd"));
                                bindTrilateralBean.setNickname((String) data.get("name"));
                                bindTrilateralBean.setOpenid(openId);
                                bindTrilateralBean.setVcode();
                            }
                            // The reply arrives in resultSuc as "bindTrilateral.php", which
                            // refetches the user info so the linked nickname shows up.
                            netPresenter.request(bindTrilateralBean);
                        } catch (Exception e) {
                            hideLoading();
                        }
                    }
                });
            }

            // Authorization failures are ignored, and the row keeps its current text.
            @Override
            public void fail(String error) {

            }
        });

        getUserInfo();
    }

    /**
     * Sends the request and then redraws at once from the cached data. The rows show cached values
     * until the reply reaches resultSuc, which saves the new LoginResult and calls initData again.
     */
    private void getUserInfo() {
        LoginBean bean = new LoginBean();
        bean.setUid(UserManager.getInstance().getLoginResult().getId());
        bean.setUri("getUserInfo.php");
        bean.setVcode();
        netPresenter.request(bean);

        initData();
    }

    /**
     * Every row shares one listener, which dispatches on the view id.
     */
    private void init() {
        rl_mobile.setOnClickListener(noDoubleClickListener);
        rl_name.setOnClickListener(noDoubleClickListener);
        rl_header.setOnClickListener(noDoubleClickListener);
        tv_logout.setOnClickListener(noDoubleClickListener);
        rl_wechat.setOnClickListener(noDoubleClickListener);
        rl_weibo.setOnClickListener(noDoubleClickListener);
        rl_qq.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Only non-empty values overwrite a view. An empty or null field leaves whatever text the
     * layout or an earlier call put there.
     */
    private void initData() {
        String nickName = UserManager.getInstance().getLoginResult().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            tv_name.setText(nickName);
        }
        String mobile = UserManager.getInstance().getLoginResult().getMobile();
        if (!TextUtils.isEmpty(mobile)) {
            tv_mobile.setText(mobile);
        }
        String qqNikenName = UserManager.getInstance().getLoginResult().getQqnickname();
        if (!TextUtils.isEmpty(qqNikenName)) {
            tv_qqname.setText(qqNikenName);
        }
        String weiboNikenName = UserManager.getInstance().getLoginResult().getWbnickname();
        if (!TextUtils.isEmpty(weiboNikenName)) {
            tv_weiboname.setText(weiboNikenName);
        }
        String wechatNikenName = UserManager.getInstance().getLoginResult().getWxnickname();
        if (!TextUtils.isEmpty(wechatNikenName)) {
            tv_wecharname.setText(wechatNikenName);
        }
        String profile_picture = UserManager.getInstance().getLoginResult().getProfile_picture();
        if (!TextUtils.isEmpty(profile_picture)) {
            GlideImageLoadUtils.loadAvatar(iv_head, profile_picture);
        }
    }

    /**
     * Compresses the picked original image and opens the cropper with a circle mask, fixed scale
     * and a 1:1 ratio. The cropped file comes back through onActivityResult with
     * UCrop.REQUEST_CROP. Any exception here only shows a failure toast.
     */
    @Override
    public void takeSuccess(final TResult result) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File srcFile = new File(result.getImage().getOriginalPath());
                    File compressFile = CompressUtils.compressFile(SettingActivity.this, srcFile);
                    Uri sourceUri = Uri.fromFile(compressFile);
                    CropUtils.startCropActivity(SettingActivity.this, sourceUri,
                            CropUtils.Builder.getInstance()
                            .setCircle(true)
                            .setFreeScale(false)
                            .setWHscale(1f,1f));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SettingActivity.this, "头像处理失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Uploads the file under the multipart key "photo". The reply falls into the non-getUserInfo
     * branch of resultSuc, which stores the returned URL.
     */
    private void updateHead(File compressFile) {
        UpdataPhotoBean bean = new UpdataPhotoBean();
        bean.setUid(UserManager.getInstance().getLoginResult().getId());
        bean.setVcode();
        HashMap<String, File> fileList = new HashMap<>();
        fileList.put("photo", compressFile);
        netPresenter.request(bean, fileList);
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    /**
     * Any result other than RESULT_OK is dropped, including a cancelled pick or crop. Crop output
     * is uploaded and shown at once, before the server replies. Every other request code goes to
     * TakePhoto, which then calls takeSuccess.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            //操作结果错误
            return;
        }
        if (requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            File file = new File(output.getPath());
            updateHead(file);
            GlideImageLoadUtils.loadAvatar(iv_head, file);
        } else {
            getTakePhoto().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every click first goes through checkPermission for READ_PHONE_STATE and
     * WRITE_EXTERNAL_STORAGE, with R.string.ask_again as the re-ask text. The action runs only in
     * superPermission.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {

            checkPermission(new CheckPermListener() {
                @Override
                public void superPermission() {
                    Intent intent = null;
                    String key = "";
                    TextView tv = null;
                    // Only the mobile and name rows set key. Every other case leaves it empty and
                    // returns at the key check below. Those two rows open AlertNameActivity with
                    // the row's current text under the extra "mobile" or "name".
                    switch (v.getId()) {
                        case R.id.rl_header:
                            //弹出对话框让用户选择哪个功能获取图片
                            mPhotoPickerUtils.showSelectImgDialog(mCustomHelper);
                            break;
                        case R.id.rl_mobile:
                            intent = new Intent(SettingActivity.this, AlertNameActivity.class);
                            key = "mobile";
                            tv = tv_mobile;
                            break;
                        case R.id.rl_name:
                            intent = new Intent(SettingActivity.this, AlertNameActivity.class);
                            key = "name";
                            tv = tv_name;
                            break;
                        // Logging out saves null as the cached login result, opens LoginActivity
                        // and closes this screen.
                        case R.id.tv_logout:
                            UserManager.getInstance().saveLoginResult(null);
                            startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                            finish();
                            break;
                        // Authorization starts only while the cached nickname for that platform is
                        // empty, so a row that is already linked does nothing on click.
                        case R.id.rl_wechat:
                            //判断是否已经绑定了
                            if (TextUtils.isEmpty(UserManager.getInstance().getLoginResult().getWxnickname())) {
                                mLoginUtils.authorizeLogin(AuthorizeType.WECHAT);
                            }
                            break;
                        case R.id.rl_weibo:
                            if (TextUtils.isEmpty(UserManager.getInstance().getLoginResult().getWbnickname())) {
                                mLoginUtils.authorizeLogin(AuthorizeType.WEIBO);
                            }
                            break;
                        case R.id.rl_qq:
                            if (TextUtils.isEmpty(UserManager.getInstance().getLoginResult().getQqnickname())) {
                                mLoginUtils.authorizeLogin(AuthorizeType.QQ);
                            }
                            break;
                    }
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    intent.putExtra(key, tv.getText().toString());
                    startActivity(intent);
                }
            }, R.string.ask_again, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    };

    /**
     * The bind reply is not parsed and only triggers a refetch. A getUserInfo.php reply has its
     * "data" object parsed by Gson into a LoginResult, which replaces the cache, and the rows are
     * redrawn. Any other uri is treated as the photo upload reply, and its data.photo value
     * becomes the cached profile picture and the shown avatar. Parse errors are only logged.
     */
    @Override
    public void resultSuc(String uri, String response) {
        if ("bindTrilateral.php".equals(uri)) {
            getUserInfo();
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            JSONObject data = object.optJSONObject("data");
            if ("getUserInfo.php".equals(uri)) {
                Gson gson = new Gson();
                LoginResult loginResult = gson.fromJson(object.optString("data"), LoginResult.class);
                UserManager.getInstance().saveLoginResult(loginResult);
                initData();
            } else {
                String photo = data.optString("photo");
                LoginResult loginResult = UserManager.getInstance().getLoginResult();
                loginResult.setProfile_picture(photo);
                UserManager.getInstance().saveLoginResult(loginResult);
                GlideImageLoadUtils.loadAvatar(iv_head, photo);
            }
        } catch (Exception e) {
            Logger.e(e.getLocalizedMessage());
        }
    }

    /**
     * Request failures are ignored, so the screen keeps showing cached values.
     */
    @Override
    public void resultFail(String uri, String err) {

    }
}
