package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.AllBiologyList;

/**
 * 所有生物
 */

public interface AllBiologyView extends MvpView {

    /**
     * 数据返回
     * @param allBiologyList
     */
    void resultSucc(AllBiologyList allBiologyList);

    /**
     * 错误信息返回
     * @param msg
     */
    void resultFail(String msg);
}
