/*
 * Declares the view callback that receives a page of record entities and a more-pages flag.
 */
package com.pelledor.mvpframe.core.view.project;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjecRecordEntity;

import java.util.ArrayList;

public interface ProjectRecordView extends MvpView {
    void projectRecordSucc(ArrayList<ProjecRecordEntity> datas, boolean hasNext);
}
