package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

/**
 * 年度汇报接口回调
 */

public interface ReportView extends MvpView {

    /**
     * 年度汇报接口回调
     */
    void reportSucc();
}
