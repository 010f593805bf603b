/*
 * Hosts a ProjectMapFragment for one project passed in the start intent, and exposes that
 * project's latitude, longitude and id through public getters.
 */
package com.pelledor.mvpframe.ui.project;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.ui.project.fragment.ProjectMapFragment;
import com.mirevio.project.entity.ProjectInfoEntity;

public class ProjectMapActivity extends BaseActivity {
    private ProjectInfoEntity mProject;
    private String mProjectId;
    private long mLat;
    private String mLng;
    @BindView(R.id.fl_map_container)
    FrameLayout fl_map_container;

    /**
     * The entity is stored under the "project" key, and initializeData reads it back with
     * getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void startProjectMap(Context context, ProjectInfoEntity projectInfo) {
        Intent intent = new Intent(context, ProjectMapActivity.class);
        intent.putExtra("project", projectInfo);
        context.startActivity(intent);
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_project_map_lay;
    }
    @Override
    protected void initializeData() {
        // Requires the "project" extra; without it mProject is null and reading its id fails.
        mProject = (ProjectInfoEntity) getIntent().getSerializableExtra("project");
        mProjectId = mProject.getId();
        getHeaderUtil().setLeftBack().setHeaderTitle("项目地图");

        ProjectMapFragment projectMapFragment = new ProjectMapFragment();
        // replace puts a fresh map fragment into the container in place of anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_container, projectMapFragment).commit();
    }


    /**
     * The coordinates are returned as the entity's own strings, unconverted.
     */
    public String getProjectLat() {
        return mProject.getLat();
    }

    public String getProjectLng() {
        return mProject.getLng();
    }

    public String getProjectId() {
        return mProjectId;
    }
}
