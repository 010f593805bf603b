/*
 * Callbacks for the project list view: a page of projects with paging flags, and confirmation that
 * a project was deleted.
 */
package com.mirevio.project.view;

import com.galsalix.common.presenter.MvpView;
import com.mirevio.project.entity.ProjectEntity;

import java.util.ArrayList;

public interface MyProjectView extends MvpView {

    void recordListSucc(ArrayList<ProjectEntity> projectEntities, boolean isLoadMore, boolean hasMore);

    void recordDelSucc(ProjectEntity projectEntity);
}
