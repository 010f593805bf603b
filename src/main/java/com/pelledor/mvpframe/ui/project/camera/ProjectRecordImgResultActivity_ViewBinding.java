/*
 * Finds the result screen's eight views by id under a root view, assigns them to the activity's
 * fields, and clears those fields on unbind. Every lookup uses Butter Knife's
 * findRequiredViewAsType, so each id must be present with a view of the stated class.
 */
package com.pelledor.mvpframe.ui.project.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.view.GalleryViewPager;
import com.pelledor.mvpframe.view.PointIndicator;

public class ProjectRecordImgResultActivity_ViewBinding implements Unbinder {
    private ProjectRecordImgResultActivity target;

    public ProjectRecordImgResultActivity_ViewBinding(ProjectRecordImgResultActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectRecordImgResultActivity_ViewBinding(ProjectRecordImgResultActivity target, View source) {
        this.target = target;

        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
        target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
        target.tv_result_ok = Utils.findRequiredViewAsType(source, R.id.tv_result_ok, "field 'tv_result_ok'", TextView.class);
        target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
        target.tv_appraisal = Utils.findRequiredViewAsType(source, R.id.tv_appraisal, "field 'tv_appraisal'", TextView.class);
        // The pager field vp_content comes from id viewpager and mPointIndicator from id
        // point_indicater; field names and ids differ here.
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_content'", GalleryViewPager.class);
        target.mPointIndicator = Utils.findRequiredViewAsType(source, R.id.point_indicater, "field 'mPointIndicator'", PointIndicator.class);
    }

    @Override
    public void unbind() {
        // Unbind is allowed once: target is nulled below, so a second call throws here.
        ProjectRecordImgResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each bound field drops the activity's references to its views, including the
        // pager.
        target.iv_close = null;
        target.iv_camera = null;
        target.iv_animal = null;
        target.tv_result_ok = null;
        target.ll_result = null;
        target.tv_appraisal = null;
        target.vp_content = null;
        target.mPointIndicator = null;
    }
}
