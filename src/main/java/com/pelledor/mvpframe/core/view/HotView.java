/*
 * MVP callbacks for hot content: the list on success, or a message on failure.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.HotList;

public interface HotView extends MvpView {

    /**
     * 数据返回
     * @param hotList
     */
    void resultSucc(HotList hotList);

    /**
     * 错误信息
     * @param msg
     */
    void resultFail(String msg);
}
