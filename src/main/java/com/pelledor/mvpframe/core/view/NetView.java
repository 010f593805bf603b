package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface NetView extends MvpView {

    /**
     * Both callbacks are keyed by api and pass raw json, leaving parsing to the view.
     */
    void resultSuc(String api, String json);
    void resultFail(String api, String json);
}
