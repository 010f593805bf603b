/*
 * Butter Knife binding for SafeRecordListActivity: ID tv_message fills tvMessage, recyclerView
 * fills rvRecordPics and load_more_list_view_ptr_frame fills mRefreshLayout, and unbind nulls
 * them. A view that is missing or of another type makes the constructor throw.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SafeRecordListActivity_ViewBinding implements Unbinder {
    private SafeRecordListActivity target;

    public SafeRecordListActivity_ViewBinding(SafeRecordListActivity target) {
        // A decor-view root means the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public SafeRecordListActivity_ViewBinding(SafeRecordListActivity target, View source) {
        this.target = target;

        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.rvRecordPics = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvRecordPics'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SafeRecordListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeat call throw.
        this.target = null;

        target.tvMessage = null;
        target.rvRecordPics = null;
        target.mRefreshLayout = null;
    }
}
