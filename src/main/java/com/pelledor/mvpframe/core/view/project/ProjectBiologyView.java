/*
 * Declares view callbacks for a page of biology entities with a more-pages flag, plus a failure
 * signal.
 */
package com.pelledor.mvpframe.core.view.project;

import com.galsalix.common.presenter.MvpView;
import com.pelledor.mvpframe.bean.ProjecBiologyEntity;

import java.util.ArrayList;

public interface ProjectBiologyView extends MvpView{
    void projectBiologySucc(ArrayList<ProjecBiologyEntity> datas, boolean hasnext);
    void projectBiologyFail();
}
