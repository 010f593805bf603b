/*
 * Callbacks for the add-record screen. They cover uploads, image type lists, habitat tags, image
 * deletion, loading an existing record and submitting it.
 */
package com.mirevio.project.view;

import com.galsalix.common.bean.GroupsResult;
import com.galsalix.common.bean.UploadImgEntity;
import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.reslibrary.entity.HabitatTagEntity;

import java.util.ArrayList;

/**
 * @Description 记录上传View
 */
public interface ProjectRecordAddView extends MvpView {

    /**
     * Receives a batch of upload results. The overload below takes a single upload result.
     */
    void uploadSucc(ArrayList<UploadImgEntity> result);


    /**
     * showDialog lets one callback serve both type lists.
     */
    void imgTypeSucc(ArrayList<GroupsResult> result, boolean showDialog);

    //删除成功
    void delRecordImgSuc(int pos);

    //记录上传
    void submitRecordSuc();

    //栖息地列表加载成功
    void habitatTagListSucc(ArrayList<HabitatTagEntity> result);

    //上传成功
    void uploadSucc(UploadImgEntity result);


    //上传失败
    void uploadFail();
    /**
     * 记录详情成功
     *
     * @param projecRecordDetailEntities
     */
    void recordDetailSuc(ProjecRecordDetailEntity projecRecordDetailEntities);
}
