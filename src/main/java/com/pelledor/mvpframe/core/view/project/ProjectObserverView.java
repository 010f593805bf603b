/*
 * Declares the view callback that receives a page of observer entities and whether more pages
 * follow.
 */
package com.pelledor.mvpframe.core.view.project;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.ProjecObserverEntity;

import java.util.ArrayList;

public interface ProjectObserverView extends MvpView {
    void projectRecordSucc(ArrayList<ProjecObserverEntity> datas, boolean hasNext);
}
