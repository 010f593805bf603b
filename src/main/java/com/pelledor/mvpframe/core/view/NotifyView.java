/*
 * MVP callbacks for notifications: a list with an isAll flag, and the single notification that was
 * marked read.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.NotifyEntity;

import java.util.ArrayList;

public interface NotifyView extends MvpView {

    /**
     * 通知列表
     * @param notifyEntities
     */
    void notifyListSuc(ArrayList<NotifyEntity> notifyEntities, boolean isAll);


    /**
     * 已读通知
     * @param notifyEntity
     */
    void notifyReadSuc(NotifyEntity notifyEntity);
}
