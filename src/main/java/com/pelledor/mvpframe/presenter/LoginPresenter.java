/*
 * Signs a user in by phone and password or by a third-party openid, or re-reads the current user's
 * profile. In each case the returned UserInfo is stored through UserManager before the LoginView
 * is told. login, authLogin and getUserInfo share loginReq, whose observer is given mContext.
 * getUserInfoNoDialog posts the same getUserInfo request with an observer built without a context.
 * A success saves the user even when the view is gone, because the save runs before the view null
 * check.
 */
package com.pelledor.mvpframe.presenter;

import com.galsalix.common.bean.UserInfo;
import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.core.view.LoginView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class LoginPresenter extends MvpPresenterIml<LoginView> {

    public LoginPresenter(LoginView mView) {
        super(mView);
    }

    public void getUserInfo() {
        // Both profile methods read the id of the user already stored in UserManager, so a user
        // must be saved there before either is called.
        String userid = UserManager.getInstance().getUserInfo().getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userid);
        params.put("source", Constant.SOURCE);
        // The request is signed from the uid given twice plus source, through MD5_Params.
        params.put("vcode", MD5Utils.MD5_Params(userid, userid, Constant.SOURCE));
        loginReq("https://api.service.example/lifenoteapp/api_v1.4/getUserInfo.php", params);
    }

    public void getUserInfoNoDialog() {
        String userid = UserManager.getInstance().getUserInfo().getId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", userid);
        params.put("source", Constant.SOURCE);
        params.put("vcode", MD5Utils.MD5_Params(userid, userid, Constant.SOURCE));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/getUserInfo.php", params, new BaseObserver<UserInfo>() {
            @Override
            public void success(UserInfo userInfo) {
                UserManager.getInstance().saveLoginResult(userInfo);
                if (getView() != null)
                    getView().loginSucc();
            }

            @Override
            public void fail(String msg) {
                if (getView() != null)
                    getView().loginFail(msg);
            }
        });
    }

    public void login(String user, String pwd) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", user);
        // The password is sent exactly as passed in and is not hashed here, so its form is decided
        // by the caller.
        params.put("password", pwd);
        params.put("source", Constant.SOURCE);
        // vcode is the MD5 of MD5(user) + MD5(pwd) + pwd + MD5(source), so it changes with both
        // the phone and the password.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(user) + MD5Utils.MD5(pwd) + pwd + MD5Utils.MD5(Constant.SOURCE)));
        loginReq("https://api.service.example/lifenoteapp/api_v1.4/login.php", params);
    }

    public void authLogin(String openId, String nickName, String headimgurl, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("openid", openId);
        params.put("nickname", nickName);
        params.put("headerImg", headimgurl);
        params.put("source", Constant.SOURCE);
        // Only type and source go into vcode; openid, nickname and headerImg are sent but are not
        // part of it.
        params.put("vcode", MD5Utils.MD5_Params(type, Constant.SOURCE));
        loginReq("https://api.service.example/lifenoteapp/api_v1.4/authlogin.php", params);
    }

    /**
     * The raw HashMap lets each public method pass its own parameter map, and the map goes to
     * HttpUtil exactly as built.
     */
    private void loginReq(String url, HashMap paramsMap) {
        HttpUtil.getInstance().postFormHttpRequest(url, paramsMap, new BaseObserver<UserInfo>(mContext) {
            @Override
            public void success(UserInfo userInfo) {
                UserManager.getInstance().saveLoginResult(userInfo);
                if (getView() != null)
                    getView().loginSucc();
            }

            @Override
            public void fail(String msg) {
                if (getView() != null)
                    getView().loginFail(msg);
            }
        });
    }
}
