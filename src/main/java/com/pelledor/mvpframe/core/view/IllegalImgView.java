package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;

/**
 * 上传不合规图片
 */

public interface IllegalImgView extends MvpView {

    /**
     * 上传失败
     */
    void uploadIllegaFail();
}
