/*
 * Presenter contract: attachView takes a view of type V, detachView releases it.
 */
package com.pelledor.mvpframe.core.presenter;

import com.pelledor.mvpframe.core.view.MvpView;

/**
 * Presenter基类
 *
 */
public interface MvpPresenter<V extends MvpView> {
    void attachView(V mvpView);

    void detachView(boolean retainInstance);
}
