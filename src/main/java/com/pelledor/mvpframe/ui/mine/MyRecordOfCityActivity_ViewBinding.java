/*
 * Binds the activity's three ButterKnife fields, the refresh layout, the message text and the
 * grid, to views looked up by id in the given root or in the window's decor view. unbind() nulls
 * those fields and the stored target, so a second unbind() throws.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelledor.mvpframe.R;

public class MyRecordOfCityActivity_ViewBinding implements Unbinder {
    private MyRecordOfCityActivity target;

    @UiThread
    public MyRecordOfCityActivity_ViewBinding(MyRecordOfCityActivity target) {
        // With no root given, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRecordOfCityActivity_ViewBinding(MyRecordOfCityActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view is of another type; the
        // quoted field name is used in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        MyRecordOfCityActivity target = this.target;
        // The target is cleared on the first call, so a second unbind() is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.tv_message = null;

        target.recyclerView = null;
    }
}
