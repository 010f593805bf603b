/*
 * MVP callback delivering a news list with its loadType string and an isAll flag.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.NewsEntity;

import java.util.List;

public interface NewsView extends MvpView{
    void newsListSuc(List<NewsEntity> datas, String loadType, boolean isAll);
}
