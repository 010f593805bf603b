package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

/**
 * 修改名称
 */

public interface AlertNameView extends MvpView {

    /**
     * 修改成功
     */
    void alertSucc();

    /**
     * 修改失败
     * @param msg
     */
    void alertFail(String msg);

}
