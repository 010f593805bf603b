/*
 * Callbacks a view must implement to receive a project's record list, in pages, and to learn that
 * a record was deleted.
 */
package com.mirevio.project.view;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjecRecordEntity;

import java.util.ArrayList;

/**
 * @Description 记录 View
 */
public interface MyProjectRecordView extends MvpView {

    /**
     * isLoadMore tells whether to append rather than replace, and hasMore whether another page
     * exists.
     */
    void recordListSucc(ArrayList<ProjecRecordEntity> projecRecordEntities, boolean isLoadMore, boolean hasMore);

    //删除记录成功
    void recordDelSucc(ProjecRecordEntity recordEntity, int pos);
}
