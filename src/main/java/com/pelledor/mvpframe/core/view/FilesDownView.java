/*
 * MVP callbacks for a file download, finishing with either a result entity or a failure message.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.IdentifyResult;
import com.pelledor.mvpframe.bean.RecordResult;

/**
 * 文件下载view
 */

public interface FilesDownView extends MvpView{

    /**
     * 下载成功
     * @param result
     */
    void downSucc(IdentifyResult result);

    /**
     * Overload taking a RecordResult, so implementers must supply both downSucc forms.
     */
    void downSucc(RecordResult result);

    void downFail(String msg);
}
