/*
 * MVP callbacks for city-grouped records: the grouped list, records for one city, deletion by
 * position, and a shared failure message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordImgCityGroupEntity;

import java.util.ArrayList;
import java.util.List;

public interface CityRecordView extends MvpView {

    /**
     * 城市数据
     * @param datas
     * @param isAll
     */
    void getRecordSucc(List<RecordImgCityGroupEntity> datas, boolean isAll);

    /**
     * Receives the list position of the deleted record, so the view can remove that row.
     */
    void delRecordSucc(int position);

    /**
     * 根据城市获取数据
     * @param datas
     * @param isAll
     */
    void getRecordCitySucc(ArrayList<IdentifyResult> datas, boolean isAll);
    /**
     * Single error path shared by every request made through this view.
     */
    void resultFail(String msg);
}
