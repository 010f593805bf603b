/*
 * Shows a screen with a back-arrow header and one FindedFragment3 placed inside the rl_container
 * frame once the base activity calls initializeData.
 */
package com.pelledor.mvpframe.ui.mine;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.ui.find.FindedFragment3;

public class FindTestActivity extends BaseActivity {

    @BindView(R.id.rl_container)
    FrameLayout rl_container;

    @Override
    protected void initializeData() {
        getHeaderUtil().setLeftBack().setHeaderTitle("发现测试页面");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added into the view with id rl_container, so that id must exist in the
        // layout returned by getLayout; nothing is shown until commit runs.
        ft.add(R.id.rl_container, new FindedFragment3());
        ft.commit();
    }

    @Override
    protected int getLayout() {
        // This layout has to hold the rl_container FrameLayout, because the binding treats that
        // view as required.
        return R.layout.activity_find_test_lay;
    }
}
