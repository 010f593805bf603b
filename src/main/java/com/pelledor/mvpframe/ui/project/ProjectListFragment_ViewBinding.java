/*
 * Binds the project list fragment's views to its fields: the same refresh list, search bar, tab
 * group and message text as the project list activity, plus a back icon and a header add icon.
 * There is only a constructor that takes an explicit root view, so the caller must pass the
 * fragment's inflated view. Unbind nulls each field and refuses a second call.
 */
package com.pelledor.mvpframe.ui.project;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectListFragment_ViewBinding implements Unbinder {
    private ProjectListFragment target;

    /**
     * source must contain all nine ids; a missing one throws during construction, and the fields
     * assigned before it stay set.
     */
    public ProjectListFragment_ViewBinding(ProjectListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // tv_header_add is looked up as an ImageView despite its prefix, so the layout must hold
        // an ImageView or subclass under that id or the lookup throws.
        target.tv_header_add = Utils.findRequiredViewAsType(source, R.id.tv_header_add, "field 'tv_header_add'", ImageView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'searchBox'", EditText.class);
        target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        target.tabs_group = Utils.findRequiredViewAsType(source, R.id.tabs_group, "field 'tabs_group'", RadioGroup.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.recyclerView = null;
        target.iv_back = null;
        target.tv_header_add = null;
        target.searchBox = null;
        target.iv_clear = null;
        target.tvSearch = null;
        target.tabs_group = null;
        target.tv_message = null;
    }
}
