/*
 * Declares no callbacks of its own, so it adds nothing beyond MvpView.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface UserCenterView extends MvpView {
}
