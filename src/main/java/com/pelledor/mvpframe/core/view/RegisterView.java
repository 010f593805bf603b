/*
 * MVP callbacks for registration success, or failure with a message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface RegisterView extends MvpView {
    /**
     * 注册成功
     */
    void registerSucc();

    /**
     * 注册失败
     * @param msg
     */
    void registerFail(String msg);
}
