/*
 * Resets a password using a phone number and a check code. The MD5 of the new password is sent as
 * both password and repassword, so the two fields always match. The constructor casts the view to
 * a Context, and that context goes to the request observer. On success the view's ForgetPassSucc
 * is called, and the decoded AppraisalDetailEntity is not used.
 */
package com.pelledor.mvpframe.presenter;

import android.content.Context;

import com.galsalix.common.http.HttpUtil;
import com.galsalix.common.http.http.BaseObserver;
import com.galsalix.common.presenter.MvpPresenterIml;
import com.galsalix.common.util.MD5Utils;
import com.pelledor.mvpframe.bean.AppraisalDetailEntity;
import com.pelledor.mvpframe.core.view.ForgetPassView;
import com.mirevio.reslibrary.Constant;

import java.util.HashMap;

public class ForgetPassPresenter extends MvpPresenterIml<ForgetPassView> {
    private Context mContext;

    public ForgetPassPresenter(ForgetPassView mView) {
        super(mView);

        this.mContext = (Context) mView;
    }

    /**
     * 忘记密码 - 凭验证码重置密码
     */
    public void sendForget(String phone, String code, String passWord) {
        // The password is hashed once here and reused for both fields and the vcode, so the plain
        // password never goes into the form.
        String mTranPassWord = MD5Utils.MD5(passWord);

        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("checkcode", code);
        params.put("password", mTranPassWord);
        params.put("repassword", mTranPassWord);
        params.put("source", Constant.SOURCE);
        // vcode joins MD5(phone), MD5(code), the MD5 of the hashed password, the hashed password
        // itself and MD5(source), then hashes the whole string.
        params.put("vcode", MD5Utils.MD5(MD5Utils.MD5(phone) + MD5Utils.MD5(code) + MD5Utils.MD5(mTranPassWord) + mTranPassWord + MD5Utils.MD5(Constant.SOURCE)));
        HttpUtil.getInstance().postFormHttpRequest("https://api.service.example/lifenoteapp/api_v1.4/forgetpwd.php", params, new BaseObserver<AppraisalDetailEntity>(mContext) {
            @Override
            public void success(AppraisalDetailEntity entity) {
                if (getView() != null)
                    getView().ForgetPassSucc();

            }

            @Override
            public void fail(String msg) {
            }
        });
    }
}
