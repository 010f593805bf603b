/*
 * Fragment whose only work is to inflate R.layout.fragment_project_map_lay, with no data,
 * listeners or presenter.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.os.Bundle;

import com.galsalix.common.base.BaseFragment;
import com.pelledor.mvpframe.R;

public class ProjectEmptyFragment extends BaseFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_project_map_lay);
    }
}
