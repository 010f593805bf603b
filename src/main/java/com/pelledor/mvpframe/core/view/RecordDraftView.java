/*
 * MVP callbacks for the draft box: a list with an isAll flag, deletion by position, and a failure
 * message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.MyRecordEntity;

import java.util.List;

public interface RecordDraftView extends MvpView {

    /**
     * 草稿箱获取数据成功
     * @param datas
     */
    void resultSucc(List<MyRecordEntity> datas, boolean isAll);

    /**
     * 删除记录成功
     * @param position
     */
    void delRecordSucc(int position);

    /**
     * Receives the error text when a draft request fails.
     */
    void resultFail(String msg);
}
