/*
 * Binds the project about screen's title and content text views to the activity's fields by
 * resource id and releases them on unbind. A lookup fails with an exception naming the field when
 * its id is missing from the layout or holds a view of another type.
 */
package com.pelledor.mvpframe.ui.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class ProjectAboutActivity_ViewBinding implements Unbinder {
    private ProjectAboutActivity target;

    public ProjectAboutActivity_ViewBinding(ProjectAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProjectAboutActivity_ViewBinding(ProjectAboutActivity target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectAboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_content = null;
    }
}
