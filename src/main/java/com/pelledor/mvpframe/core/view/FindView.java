/*
 * MVP callbacks for the discovery map. findSuc delivers entries together with the map centre, a
 * refresh flag and the visible region they were fetched for. findDetailSuc delivers one entry's
 * details.
 */
package com.pelledor.mvpframe.core.view;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.VisibleRegion;
import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.mirevio.maplibrary.bean.FindEntity;

import java.util.List;

public interface FindView extends MvpView {
    /**
     *  发现数据
     * @param ltLng
     * @param datas
     * @param isRefresh
     */
    void findSuc(LatLng ltLng, List<FindEntity> datas, boolean isRefresh, VisibleRegion visibleRegion);

    /**
     * 详情
     * @param findDetailEntity
     */
    void findDetailSuc(FindDetailEntity findDetailEntity);
}
