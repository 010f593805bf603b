/*
 * MVP callbacks for a safety record: submission success, uploaded images, and detail retrieval. No
 * failure callback is declared here, so errors must reach the view by another path.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.SafeRecordDetailEntity;

import java.util.ArrayList;

public interface SafeRecordView extends MvpView {

    /**
     * 提交记录成功
     */
    void addSucc();

    /**
     * 图片上传成功
     * @param datas
     */
    void uploadSucc(ArrayList<UploadImgEntity> datas);

    /**
     * 详情获取成功
     * @param detailEntity
     */
    void getRecordDetailSucc(SafeRecordDetailEntity detailEntity);
}
