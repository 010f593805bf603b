/*
 * At process start, sets up the toast helper, stores the app and its external files path in
 * BaseConstant, starts UserManager and installs a request interceptor. The interceptor adds no
 * headers. Its account-exception hook clears the saved login and sends the user to the login page
 * in a fresh task.
 */
package com.pelledor.mvpframe;

import android.app.Application;
import android.content.Intent;

import com.galsalix.common.http.http.ReqIntercepter;
import com.galsalix.common.manager.BaseConstant;
import com.galsalix.common.manager.UserManager;
import com.galsalix.common.util.Toasts;
import com.pelledor.mvpframe.ui.login.LoginActivity;

import okhttp3.Request;

/**
 * The application: sets up what the code reads from the start.
 */
public class MvpFrameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Toasts.init(this);
        BaseConstant.app = this;
        // getExternalFilesDir(null) is the app's own directory on external storage.
        BaseConstant.path = getExternalFilesDir(null).getAbsolutePath();
        UserManager.getInstance().init(this);
        BaseConstant.reqIntercepter = new ReqIntercepter() {
            @Override
            public void addHeder(Request fakeRequest, Request.Builder baseRequestBuilder) {
                // 服务器不需要额外的请求头
            }

            /**
             * 账号异常（status 041）：同设置页的退出登录，清空登录信息回到登录页
             */
            @Override
            public void accountExcept() {
                // Saving null clears the stored login result.
                UserManager.getInstance().saveLoginResult(null);
                Intent intent = new Intent(MvpFrameApplication.this, LoginActivity.class);
                // NEW_TASK is required because the start comes from the Application, not an
                // Activity, and CLEAR_TASK removes the old screens so Back can't return to them.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        };
    }
}
