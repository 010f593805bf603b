package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface NetView extends MvpView {

    /**
     * Both callbacks are keyed by api. resultSuc passes the raw json, leaving parsing to the view;
     * resultFail passes the error message.
     */
    void resultSuc(String api, String json);
    void resultFail(String api, String err);
}
