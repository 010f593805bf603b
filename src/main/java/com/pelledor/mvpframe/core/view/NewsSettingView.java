/*
 * MVP callback reporting whether a home setting was added or removed.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

public interface NewsSettingView extends MvpView {
    void setHomeSuc(boolean isAdd);
}
