/*
 * Binds MyAppraisalHistoryActivity's refresh layout, message text and list fields to views under a
 * root view, and nulls them on unbind. Without an explicit root, the activity window's decor view
 * is searched. Each field is filled by findRequiredViewAsType, which takes the field's name for
 * its error text. After one unbind, the cleared target makes any further call fail.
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

public class MyAppraisalHistoryActivity_ViewBinding implements Unbinder {
    private MyAppraisalHistoryActivity target;

    @UiThread
    public MyAppraisalHistoryActivity_ViewBinding(MyAppraisalHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyAppraisalHistoryActivity_ViewBinding(MyAppraisalHistoryActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyAppraisalHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind hits the null check above and throws.
        this.target = null;

        target.mRefreshLayout = null;
        target.tv_message = null;
        target.recyclerView = null;
    }
}
