/*
 * MVP callbacks for the user's identifications, either as a list or as a failure message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.IdentifyResult;

import java.util.List;

public interface MyAppraisalView extends MvpView {
    /**
     * 我的鉴定列表
     * @param identifyResultArrayList
     */
    void resultSucc(List<IdentifyResult> identifyResultArrayList);

    /**
     * Receives the error text when loading the list fails.
     */
    void resultFail(String msg);
}
