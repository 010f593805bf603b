/*
 * MVP callbacks for groups: the group list on success, or a message on failure.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.GroupList;

public interface GroupsView extends MvpView {

    /**
     * 数据返回
     * @param list
     */
    void groutpsSucc(GroupList list);

    /**
     * 错误信息返回
     * @param msg
     */
    void groutpsFail(String msg);
}
