package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

/**
 * errorMsg is the only failure callback declared, covering both profile and avatar calls.
 */
public interface AccountView extends MvpView {

    /**
     * 修改用户信息成功
     */
    void userInfoSucc();

    /**
     * 上传图片成功
     * @param url
     */
    void uploadAvatarSucc(String url);

    /**
     * 错误信息
     * @param msg
     */
    void errorMsg(String msg);
}
