/*
 * Shows one project's title and HTML description under a fixed header title.
 * showProjectAboutActivity puts the ProjectInfoEntity into the intent as a Serializable under
 * "project", and initializeData reads it back under the same key, so the two keys must match. The
 * description is parsed with Html.fromHtml, using the legacy mode flag on Android N and later and
 * the one-argument form on earlier versions.
 */
package com.pelledor.mvpframe.ui.project;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.R;
import com.mirevio.project.entity.ProjectInfoEntity;

public class ProjectAboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    ProjectInfoEntity mProjectInfo;
    private Spanned descSpanned;

    public static void showProjectAboutActivity(Context context, ProjectInfoEntity entity){
        Intent intent = new Intent(context, ProjectAboutActivity.class);
        intent.putExtra("project",entity);
        context.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        // If the extra is absent this yields null, and the getTitle call below throws.
        mProjectInfo = (ProjectInfoEntity) getIntent().getSerializableExtra("project");

        getHeaderUtil().setHeaderTitle("关于本项目");

        tv_title.setText(mProjectInfo.getTitle());
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            descSpanned = Html.fromHtml(mProjectInfo.getDesc(), Html.FROM_HTML_MODE_LEGACY);
        }else {
            descSpanned=Html.fromHtml(mProjectInfo.getDesc());
        }
        tv_content.setText(descSpanned);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_project_about;
    }

}
