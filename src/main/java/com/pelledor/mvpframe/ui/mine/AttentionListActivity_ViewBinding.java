/*
 * Butter Knife binding for AttentionListActivity: construction looks up a list, its refresh
 * layout, a tab RadioGroup and a message text by ID and stores them in the activity's fields, and
 * unbind nulls them. Each lookup throws if the view is absent or of another type. mRefreshLayout
 * comes from ID load_more_list_view_ptr_frame.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttentionListActivity_ViewBinding implements Unbinder {
    private AttentionListActivity target;

    public AttentionListActivity_ViewBinding(AttentionListActivity target) {
        // Searches the window's decor view, so it must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    public AttentionListActivity_ViewBinding(AttentionListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tabs_group = Utils.findRequiredViewAsType(source, R.id.tabs_group, "field 'tabs_group'", RadioGroup.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    }

    @Override
    public void unbind() {
        AttentionListActivity target = this.target;
        // A repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mRefreshLayout = null;
        target.tabs_group = null;
        target.tv_message = null;
    }
}
