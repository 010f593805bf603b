/*
 * MVP callbacks for the user's species records: the list, deletion by position, and a failure
 * message.
 */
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
     * Receives the list position of the removed record.
     */
    void delRecordSucc(int position);
    void resultFail(String msg);
}
