package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

/**
 * 验证验证码
 */

public interface CheckCodeView extends MvpView {

    /**
     * 验证成功
     */
    void checkCodeSucc();

    /**
     * 验证失败
     * @param msg
     */
    void checkCodeFail(String msg);
}
