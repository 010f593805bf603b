/*
 * Declares the view callback that receives a page of appraiser entities and whether more pages
 * follow.
 */
package com.pelledor.mvpframe.core.view.project;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.ProjecAppraiserEntity;

import java.util.ArrayList;

public interface ProjectAppraiserView extends MvpView {
    void projectRecordSucc(ArrayList<ProjecAppraiserEntity> datas, boolean hasNext);
}
