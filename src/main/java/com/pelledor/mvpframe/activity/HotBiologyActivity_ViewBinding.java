/*
 * Butter Knife binding that assigns HotBiologyActivity's tag layout, result list, search box and
 * progress bar from a view hierarchy, failing if any id is missing or has the wrong type. unbind
 * nulls them again. The field searchBox is bound to the id et_input. A second unbind throws.
 */
package com.pelledor.mvpframe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotBiologyActivity_ViewBinding implements Unbinder {
    private HotBiologyActivity target;

    public HotBiologyActivity_ViewBinding(HotBiologyActivity target) {
        // Defaults to the activity's decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    public HotBiologyActivity_ViewBinding(HotBiologyActivity target, View source) {
        this.target = target;

        target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'searchBox'", EditText.class);
        target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        HotBiologyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_flowlayout = null;
        target.listview = null;
        target.searchBox = null;
        target.pb_waiting = null;
    }
}
