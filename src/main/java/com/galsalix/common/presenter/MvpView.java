package com.galsalix.common.presenter;

/**
 * View基类（即 com.pelledor.mvpframe.core.view.MvpView：showLoading/hideLoading）
 */
public interface MvpView extends com.pelledor.mvpframe.core.view.MvpView {
}
