package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

/**
 * 忘记密码
 */

public interface ForgetPassView extends MvpView{

    /**
     * 忘记密码成功
     */
    void ForgetPassSucc();
}
