/*
 * MVP callbacks for encyclopedia data: the entity on success, or a message on failure.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.BaikeEntity;

public interface BaikeView extends MvpView {

    /**
     * 百科数据返回
     * @param baikeEntity
     */
    void baikeSucc(BaikeEntity baikeEntity);

    /**
     * 错误信息
     * @param msg
     */
    void baikeFail(String msg);
}
