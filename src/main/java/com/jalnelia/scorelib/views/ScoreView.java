/*
 * Callback through which ScorePresenter delivers each loaded page of score entries to its view.
 */
package com.jalnelia.scorelib.views;

import com.galsalix.common.presenter.MvpView;
import com.jalnelia.scorelib.entity.ScoreEntity;

import java.util.List;

public interface ScoreView extends MvpView {
    void scoreListCallback(List<ScoreEntity> data,boolean isRefresh);
}
