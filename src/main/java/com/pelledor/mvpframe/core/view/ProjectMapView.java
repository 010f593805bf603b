/*
 * MVP callbacks for the project map: the record entries to plot, and the details of one chosen
 * entry.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.mirevio.maplibrary.bean.FindEntity;

import java.util.List;

public interface ProjectMapView extends MvpView {

    /**
     * 获取地图 记录数据
     * @param datas
     */
    void findSuc(List<FindEntity> datas);

    /**
     * 获取详情
     * @param detailEntity
     */
    void findDetailSuc(FindDetailEntity detailEntity);
}
