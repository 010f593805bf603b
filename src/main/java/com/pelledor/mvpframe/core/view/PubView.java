package com.pelledor.mvpframe.core.view;

import com.galsalix.common.bean.base.BaseEntity;
import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.AutoIndentifyResp;
import com.pelledor.mvpframe.bean.PubResult;

import java.util.ArrayList;

/**
 * Extends IdentifyListView, so every implementer must also supply identifyListSucc.
 */
public interface PubView extends MvpView, IdentifyListView {

    /**
     * 发布列表
     * @param resultArrayList
     * @param isAll
     */
    void releasePubListSuc(ArrayList<PubResult> resultArrayList, boolean isAll);

    /**
     * 重新鉴定成功
     * @param resp
     */
    void repeatIndentifySuc(AutoIndentifyResp resp, String imgPath);

    /**
     * 删除发布成功
     */
    void delReleaseSuc();

    /**
     * Both results are keyed by the request URI, so one implementation must dispatch on that string.
     */
    void resultSuc(String api, BaseEntity baseEntity);
    void resultFail(String api, String msg);
}
