package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.MyRecordEntity;

import java.util.List;

public interface MyRecordView extends MvpView {
    /**
     * 我的物种记录列表
     * @param data
     */
    void getRecordSucc(List<MyRecordEntity> data, boolean isAll);

    /**
     * post is the list position of the deleted record, not the record itself.
     */
    void delRecordSucc(int post);
    void resultFail(String msg);
}
