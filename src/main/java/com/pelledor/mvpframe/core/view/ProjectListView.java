/*
 * MVP callback delivering project entities with an isRefresh flag, which tells the view whether to
 * refresh the list or add to it.
 */
package com.pelledor.mvpframe.core.view;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjectEntity;

import java.util.List;

public interface ProjectListView extends MvpView {
    /**
     * 项目列表数据
     * @param datas
     */
    void getProjectListSucc(List<ProjectEntity> datas, boolean isRefresh);
}
