/*
 * Shows an about screen whose single text line is the app name followed by the version name
 * returned by PhoneUtils.getVerName.
 */
package com.pelledor.mvpframe.ui.mine;

import android.widget.TextView;

import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.PhoneUtils;

public class AboutActivity extends BaseActivity {


    private TextView tv_app_vision;

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("关于我们");
        tv_app_vision = findViewById(R.id.tv_app_vision);

        String verName = PhoneUtils.getVerName(this);
        // The two parts are joined with one space.
        tv_app_vision.setText(getResources().getString(R.string.app_name) + " " + verName);

    }

}
