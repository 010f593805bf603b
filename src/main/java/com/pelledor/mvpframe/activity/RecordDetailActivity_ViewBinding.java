/*
 * Binds RecordDetailActivity's RecyclerView field to the view with id rv_record_detail and clears
 * it again on unbind.
 */
package com.pelledor.mvpframe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
    private RecordDetailActivity target;

    public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
        // With no source given, the activity window's decor view is the root searched for the view
        // id.
        this(target, target.getWindow().getDecorView());
    }

    public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
        this.target = target;

        target.rvRecordPics = Utils.findRequiredViewAsType(source, R.id.rv_record_detail, "field 'rvRecordPics'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecordDetailActivity target = this.target;
        // target is nulled after the first unbind, so a second call throws instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecordPics = null;
    }
}
