/*
 * Binds MyRecordActivity's refresh layout, message text and list fields to views found under a
 * root, and sets them back to null on unbind. The single-argument constructor searches the
 * activity's decor view by delegating to the two-argument form. Lookups use
 * findRequiredViewAsType, named by field for its error message.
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

public class MyRecordActivity_ViewBinding implements Unbinder {
    private MyRecordActivity target;

    @UiThread
    public MyRecordActivity_ViewBinding(MyRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so only the first unbind clears them; later calls throw
        // IllegalStateException.
        this.target = null;

        target.mRefreshLayout = null;
        target.tv_message = null;
        target.recyclerView = null;
    }
}
