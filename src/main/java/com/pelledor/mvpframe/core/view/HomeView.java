/*
 * MVP callbacks that deliver home screen counts as strings.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface HomeView extends MvpView {

    /**
     * Receives the identification count.
     */
    void identifyCountSucc(String count);

    /**
     * Receives the biology count and the city count together in one call.
     */
    void biologyCountSucc(String biologyCount, String cityCount);
}
