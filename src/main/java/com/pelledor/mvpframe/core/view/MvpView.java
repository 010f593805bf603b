/*
 * Base view contract for showing, with or without a message, and hiding loading.
 */
package com.pelledor.mvpframe.core.view;

/**
 * View基类
 *
 */
public interface MvpView {
    void showLoading(String msg);

	void hideLoading();

	void showLoading();
}
