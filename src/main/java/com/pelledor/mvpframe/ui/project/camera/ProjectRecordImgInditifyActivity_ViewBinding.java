/*
 * Finds the camera screen's eight views by id under a root view and stores each in the matching
 * field of the activity, then clears those fields again on unbind. Each lookup goes through Butter
 * Knife's findRequiredViewAsType, so the root must already hold every listed id with a view of the
 * stated class.
 */
package com.pelledor.mvpframe.ui.project.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.pelledor.mvpframe.R;

public class ProjectRecordImgInditifyActivity_ViewBinding implements Unbinder {
    private ProjectRecordImgInditifyActivity target;

    public ProjectRecordImgInditifyActivity_ViewBinding(ProjectRecordImgInditifyActivity target) {
        // This constructor uses the window's decor view as the search root, so the activity's
        // content view must be set before it runs.
        this(target, target.getWindow().getDecorView());
    }

    public ProjectRecordImgInditifyActivity_ViewBinding(ProjectRecordImgInditifyActivity target, View source) {
        this.target = target;

        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        // The field iv_takePhoto is filled from view id iv_picture; the quoted string is only the
        // field label used in the lookup's error message.
        target.iv_takePhoto = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_takePhoto'", ImageView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
        target.tv_picture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tv_picture'", TextView.class);
        target.tv_picture_mode = Utils.findRequiredViewAsType(source, R.id.tv_picture_mode, "field 'tv_picture_mode'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbind may run only once: target is nulled below, so a second call finds null here and
        // throws.
        ProjectRecordImgInditifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each view field drops the activity's references to the bound views.
        target.camera = null;
        target.iv_takePhoto = null;
        target.iv_photo = null;
        target.iv_close = null;
        target.iv_animal = null;
        target.tv_picture = null;
        target.tv_picture_mode = null;
        target.tv_text = null;
    }
}
