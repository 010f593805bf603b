/*
 * MVP callbacks for identification history: one reports a deleted entry, the other delivers a
 * loaded list with an isAll flag.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;

import java.util.List;

public interface AppraisalHistoryView extends MvpView {
    /**
     * 删除成功
     * @param entity
     */
    void delHistorySucc(AppraiseHistoryEntity entity);

    /**
     * 设置 列表数据
     * @param datas
     */
    void resultSucc(List<AppraiseHistoryEntity> datas, boolean isAll);
}
