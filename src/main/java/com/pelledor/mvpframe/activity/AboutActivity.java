/*
 * Shows an about screen titled "关于我们" (about us) with the app name and version in one text view.
 */
package com.pelledor.mvpframe.activity;

import android.widget.TextView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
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
        tv_app_vision =  (TextView)findViewById(R.id.tv_app_vision);

        // The label is the app_name string, one space, then the version name PhoneUtils reads for
        // this context.
        String versionName = PhoneUtils.getVerName(this);
        tv_app_vision.setText(getResources().getString(R.string.app_name)+" "+versionName);
    }

}
