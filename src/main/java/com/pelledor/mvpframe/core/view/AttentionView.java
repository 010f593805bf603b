/*
 * MVP callbacks for the followed-users list and for cancelling a follow.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.AttentionUserEntity;

import java.util.List;

public interface AttentionView extends MvpView {
    void getAttentionSucc(List<AttentionUserEntity> datas, boolean isAll);

    /**
     * Receives the list position of the entry whose follow was cancelled.
     */
    void cancleAttention(int position);
}
