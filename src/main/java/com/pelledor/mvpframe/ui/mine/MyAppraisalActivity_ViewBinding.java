/*
 * Binds MyAppraisalActivity's refresh layout, message text and list fields to views in its window,
 * and clears them on unbind. The one-argument constructor uses the activity's decor view as the
 * search root and delegates to the two-argument one. Each lookup goes through
 * findRequiredViewAsType, with the field name for its error message.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAppraisalActivity_ViewBinding implements Unbinder {
    private MyAppraisalActivity target;

    @UiThread
    public MyAppraisalActivity_ViewBinding(MyAppraisalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAppraisalActivity_ViewBinding(MyAppraisalActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyAppraisalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind throws IllegalStateException instead of
        // running again.
        this.target = null;

        target.mRefreshLayout = null;
        target.tv_message = null;
        target.recyclerView = null;
    }
}
