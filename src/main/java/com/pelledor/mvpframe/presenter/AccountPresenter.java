/*
 * Runs two account requests through HttpUtil and reports back to AccountView. Each builds a form
 * map with the current user's uid, the app source constant and an MD5-based vcode, then posts it
 * with a BaseObserver bound to the view's Context. Avatar upload hands the returned photo to the
 * view. The user-info fetch stores the result in UserManager before notifying the view. Both
 * callbacks return early when the view has been detached. Failures are not reported.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.AvatarResult;
import com.pelledor.mvpframe.core.view.AccountView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class AccountPresenter extends MvpPresenterIml<AccountView> {

    private Context mContext;

    public AccountPresenter(AccountView view) {
        super(view);
        // The view must itself be a Context, such as an Activity, or this cast throws;
        // BaseObserver needs it.
        mContext = (Context) view;
    }

    /**
     * 上传用户头像
     */
    public void uploadAvatarPic(UploadImgEntity param) {
        // Reads the logged-in user's id. The same id fills the uid field and seeds the vcode.
        String uid = UserManager.getInstance().getUserInfo().getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", Constant.SOURCE);
        map.put("uid", uid);
        map.put("pic", param);
        // The vcode is the MD5 of MD5(uid), then MD5(source), then the raw uid, concatenated in
        // that order. Changing the order breaks the check.
        String vcode = MD5Utils.MD5(MD5Utils.MD5(uid) + MD5Utils.MD5(Constant.SOURCE) + uid);
        map.put("vcode", vcode);
        HttpUtil.getInstance().postFormHttpRequest("https://api.records.example/app/api_v1.4/updatePhoto.php", map, new BaseObserver<AvatarResult>(mContext) {
            @Override
            public void success(AvatarResult result) {
                AccountView view = getView();
                // The response can arrive after the view is gone, so a null view ends the
                // callback.
                if (view == null) {
                    return;
                }
                view.uploadAvatarSucc(result.getPhoto());
            }

            @Override
            public void fail(String message) {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        String uid = UserManager.getInstance().getUserInfo().getId();
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("source", Constant.SOURCE);
        // This request builds its vcode through MD5_Params, with uid passed twice and then source,
        // unlike the manual hash used for the avatar.
        String vcode = MD5Utils.MD5_Params(uid, uid, Constant.SOURCE);
        map.put("vcode", vcode);
        HttpUtil.getInstance().postFormHttpRequest("https://api.records.example/app/api_v1.4/getUserInfo.php", map, new BaseObserver<UserInfo>(mContext) {
            @Override
            public void success(UserInfo data) {
                // Saving comes before the view check, so stored user info is refreshed even if the
                // view has detached.
                UserManager.getInstance().saveLoginResult(data);
                AccountView view = getView();
                if (view == null) {
                    return;
                }
                getView().userInfoSucc();
            }

            @Override
            public void fail(String msg) {

            }
        });
    }
}
