package com.mirevio.project.view;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.UploadRecordFileEntity;

/**
 * @Description 上传View
 */
public interface ProjectRecordUploadView extends MvpView {
    //上传成功
    void uploadSucc(UploadRecordFileEntity result);


    //上传失败
    void uploadFail();
}
