package com.pelledor.mvpframe.core.view;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.presenter.MvpView;

import java.util.ArrayList;

/**
 * The single-item upload overload also passes frontPath. delRecordImgSuc reports a list position,
 * and uploadFail carries no message.
 */
public interface ProjectRecordAddImgView extends MvpView {
    /**
     * 图片上传成功
     * @param datas
     */
    void uploadRecordSucc(ArrayList<UploadImgEntity> datas);

    /**
     * 图片上传成功
     * @param result
     * @param frontPath
     */
    void uploadRecordSucc(UploadImgEntity result, String frontPath);

    /**
     * 图片上传失败
     */
    void uploadFail();

    /**
     * 删除图片成功
     * @param position
     */
    void delRecordImgSuc(int position);
}
