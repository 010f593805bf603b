/*
 * Callbacks for the add-project screen: save finished, images uploaded, existing project details
 * loaded, and project deleted.
 */
package com.mirevio.project.view;

import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjectDetailEntity;

import java.util.ArrayList;

/**
 * @Description 项目增加View
 */
public interface ProjectAddView extends MvpView {

    void addSucc();

    void uploadSucc(ArrayList<UploadImgEntity> result);

    //获取项目详情成功
    void getRecordDetailSucc(ProjectDetailEntity detailEntity);

    void delProjectSucc();
}
