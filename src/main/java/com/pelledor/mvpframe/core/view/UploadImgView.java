/*
 * MVP callbacks for image uploads: a batch result, a single result, or a failure.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.presenter.MvpView;

import java.util.ArrayList;

public interface UploadImgView extends MvpView {

    /**
     * 上传成功
     * @param datas
     */
    void uploadSucc(ArrayList<UploadImgEntity> datas);


    /**
     * Overload for a single uploaded image, so implementers must handle both forms.
     */
    void uploadSucc(UploadImgEntity entity);

    void uploadFail();
}
