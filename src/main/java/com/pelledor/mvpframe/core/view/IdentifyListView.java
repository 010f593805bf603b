/*
 * MVP callback delivering identification results together with an isAll flag; PubView extends it.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.IdentifyResult;

import java.util.ArrayList;

public interface IdentifyListView extends MvpView {
    /**
     * 我的鉴定
     * @param datas
     * @param isAll
     */
    void identifyListSucc(ArrayList<IdentifyResult> datas, boolean isAll);
}
