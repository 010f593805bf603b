/*
 * Butter Knife binding for HotBiologyFragment: the constructor finds six views under the given
 * root by ID and stores them in the fragment's fields, and unbind nulls those fields again.
 * findRequiredViewAsType throws if an ID is missing or the view has another type, so the
 * fragment's layout must contain all six. searchBox is the one field whose name differs from its
 * ID, et_input.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotBiologyFragment_ViewBinding implements Unbinder {
    private HotBiologyFragment target;

    /**
     * Only this two-argument form exists, so the caller passes the fragment's inflated view as the
     * search root.
     */
    public HotBiologyFragment_ViewBinding(HotBiologyFragment target, View source) {
        this.target = target;

        target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'searchBox'", EditText.class);
        target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
        target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    }

    @Override
    public void unbind() {
        HotBiologyFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchBox = null;
        target.pb_waiting = null;
        target.iv_back = null;
        target.iv_voice = null;
        target.id_flowlayout = null;
        target.listview = null;
    }
}
