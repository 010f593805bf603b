/*
 * Callbacks for the record detail screen: the record itself, a list of identify answers, and
 * success after submitting an identification.
 */
package com.mirevio.project.view;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjecRecordDetailEntity;
import com.mirevio.project.entity.ProjectIdentifyResultEntity;

import java.util.ArrayList;

/**
 * @Description 记录详情
 */
public interface ProjectRecordDetailView extends MvpView {
    /**
     * 记录详情成功
     *
     * @param projecRecordDetailEntities
     */
    void recordDetailSuc(ProjecRecordDetailEntity projecRecordDetailEntities);

    /**
     * 获取答案列表
     *
     * @param list
     * @param isUp
     */
    void recordIdentifyListSuc(ArrayList<ProjectIdentifyResultEntity> list, boolean isUp);


    /**
     * Called after an identification for the record succeeds.
     */
    void identifySuc();
}
