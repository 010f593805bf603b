/*
 * MVP callbacks for records: the result list, a picture list, and a praise change for the row at a
 * given position.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.RecordPicList;
import com.pelledor.mvpframe.bean.RecordResult;

import java.util.List;

public interface RecordView extends MvpView {

    /**
     * 数据返回
     * @param data
     */
    void resultSucc(List<RecordResult> data);

    /**
     * 数据返回
     * @param data
     */
    void resultPicsSucc(RecordPicList data);
    /**
     * 点赞成功
     * @param isPraise
     */
    void recordPraiseSucc(int position, boolean isPraise);
}
