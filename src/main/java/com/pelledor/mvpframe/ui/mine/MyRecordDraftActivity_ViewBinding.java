/*
 * Butter Knife binding for MyRecordDraftActivity: ID recyclerView goes into field rvRecordPics,
 * tv_message into tvMessage and load_more_list_view_ptr_frame into mRefreshLayout. unbind nulls
 * all three.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyRecordDraftActivity_ViewBinding implements Unbinder {
    private MyRecordDraftActivity target;

    public MyRecordDraftActivity_ViewBinding(MyRecordDraftActivity target) {
        // Roots at the decor view, so it must be called after the layout is inflated into the
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public MyRecordDraftActivity_ViewBinding(MyRecordDraftActivity target, View source) {
        this.target = target;

        target.rvRecordPics = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvRecordPics'", RecyclerView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyRecordDraftActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of writing to a released
        // activity.
        this.target = null;

        target.rvRecordPics = null;
        target.tvMessage = null;
        target.mRefreshLayout = null;
    }
}
