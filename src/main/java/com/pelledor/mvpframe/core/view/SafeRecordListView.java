/*
 * MVP callbacks for the safety record list: entities with an isRefresh flag, or a failure message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.SafeRecordEntity;

import java.util.List;

public interface SafeRecordListView extends MvpView {

    /**
     * 安全中心列表获取
     * @param entities
     */
    void resultSucc(List<SafeRecordEntity> entities, boolean isRefresh);

    /**
     * 获取列表失败
     * @param msg
     */
    void resultFail(String msg);
}
