/*
 * MVP callbacks for adding and viewing a record. They report the new record list id, a change in
 * public status, details of your own or another user's record, and a failure message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.RecordDetailEntity;
import com.pelledor.mvpframe.bean.RecordOtherDetailEntity;

public interface RecordAddView extends MvpView {

    /**
     * 添加成功
     * @param recordListId
     */
    void addRecordSucc(String recordListId);

    /**
     * Reports the record's new public state. Note the spelling isPulic.
     */
    void publicRecordSucc(boolean isPulic);

    /**
     * 他人添加的记录
     * @param recordOtherDetailEntity
     */
    void otherRecordDetailSucc(RecordOtherDetailEntity recordOtherDetailEntity);

    /**
     * 记录详情
     * @param data
     */
    void recordDetailSucc(RecordDetailEntity data);

    /**
     * Shared error path for every request made through this view.
     */
    void resultFail(String msg);
}
