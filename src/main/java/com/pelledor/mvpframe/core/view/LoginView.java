/*
 * MVP callbacks for login success, or failure with a message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface LoginView extends MvpView {

    /**
     * 登录成功
     */
     void loginSucc();

    /**
     * 登录失败
     * @param msg
     */
    void loginFail(String msg);

}
