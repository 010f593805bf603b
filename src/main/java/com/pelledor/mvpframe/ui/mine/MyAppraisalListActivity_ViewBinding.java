/*
 * Butter Knife binding for MyAppraisalListActivity. It looks up the tabs_group RadioGroup and the
 * viewpager ViewPager by ID into the activity's fields and nulls them in unbind. A missing or
 * mistyped view makes the constructor throw.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class MyAppraisalListActivity_ViewBinding implements Unbinder {
    private MyAppraisalListActivity target;

    public MyAppraisalListActivity_ViewBinding(MyAppraisalListActivity target) {
        // Uses the decor view as root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyAppraisalListActivity_ViewBinding(MyAppraisalListActivity target, View source) {
        this.target = target;

        target.tabs_group = Utils.findRequiredViewAsType(source, R.id.tabs_group, "field 'tabs_group'", RadioGroup.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyAppraisalListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs_group = null;
        target.viewpager = null;
    }
}
