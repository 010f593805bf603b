/*
 * MVP callback delivering the province list used to filter records.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.ProvinceEntity;

import java.util.List;

public interface RecordFilterView extends MvpView {
    void obtainRegionSucc(List<ProvinceEntity> provinceEntities);
}
