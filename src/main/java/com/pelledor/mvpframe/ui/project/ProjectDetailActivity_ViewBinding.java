/*
 * Looks up the ten views of the project detail screen and assigns them to the activity's fields:
 * the logo image, the title, the tab layout, the view pager and several text actions. Unbind sets
 * each of them back to null and forgets the activity. Building the binding with just the activity
 * searches its window decor view, so the layout must already be set.
 */
package com.pelledor.mvpframe.ui.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelledor.mvpframe.R;

public class ProjectDetailActivity_ViewBinding implements Unbinder {
    private ProjectDetailActivity target;

    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectDetailActivity_ViewBinding(ProjectDetailActivity target, View source) {
        this.target = target;

        target.iv_project_logo = Utils.findRequiredViewAsType(source, R.id.iv_project_logo, "field 'iv_project_logo'", ImageView.class);
        target.tv_project_title = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tv_project_title'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        // tabProjectMap is fetched without a type argument, so no class check happens here and any
        // view under that id is accepted.
        target.tabProjectMap = Utils.findRequiredView(source, R.id.tab_project_map, "field 'tabProjectMap'");
        target.tvAddLeave = Utils.findRequiredViewAsType(source, R.id.tv_add_leave, "field 'tvAddLeave'", TextView.class);
        target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
        target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
        // The id and the field both keep the spelling tv_my_reocrd, so renaming the layout id
        // without this line breaks the lookup.
        target.tv_my_reocrd = Utils.findRequiredViewAsType(source, R.id.tv_my_reocrd, "field 'tv_my_reocrd'", TextView.class);
        target.tv_del = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tv_del'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectDetailActivity target = this.target;
        // A null target means unbind already ran, and the exception stops a double release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_project_logo = null;
        target.tv_project_title = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.tabProjectMap = null;
        target.tvAddLeave = null;
        target.tvNews = null;
        target.tvAbout = null;
        target.tv_my_reocrd = null;
        target.tv_del = null;
    }
}
