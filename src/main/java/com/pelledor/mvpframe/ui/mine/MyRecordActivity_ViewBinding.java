package com.pelledor.mvpframe.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelledor.mvpframe.R;

public class MyRecordActivity_ViewBinding implements Unbinder {
    private MyRecordActivity target;

    @UiThread
    public MyRecordActivity_ViewBinding(MyRecordActivity target) {
        // Looks the views up under the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecordActivity_ViewBinding(MyRecordActivity target, View source) {
        this.target = target;

        // Each id must exist in the layout with a matching type, otherwise binding throws.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyRecordActivity target = this.target;
        // unbind is allowed once. A repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled, so views are not kept past unbind.
        target.mRefreshLayout = null;
        target.tv_message = null;
        target.recyclerView = null;
    }
}
