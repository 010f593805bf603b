/*
 * Butter Knife binding for MyRecordCityDetailActivity: it fills the recyclerView, tv_message and
 * mRefreshLayout fields from views found by ID and clears them in unbind. A lookup throws when its
 * view is missing or has another type.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRecordCityDetailActivity_ViewBinding implements Unbinder {
    private MyRecordCityDetailActivity target;

    public MyRecordCityDetailActivity_ViewBinding(MyRecordCityDetailActivity target) {
        // The single-argument form roots the lookup at the window's decor view, which holds these
        // views only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public MyRecordCityDetailActivity_ViewBinding(MyRecordCityDetailActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        // Field name and ID differ here: the refresh layout's ID is load_more_list_view_ptr_frame.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyRecordCityDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_message = null;
        target.mRefreshLayout = null;
    }
}
