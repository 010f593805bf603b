/*
 * Butter Knife binding that fills the seven view fields of GoCameraActivity from a view hierarchy
 * and clears them again on unbind. Construction looks up each id and fails if a view is missing or
 * has the wrong type. unbind nulls every field and may run only once.
 */
package com.pelledor.mvpframe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.otaliastudios.cameraview.CameraView;
import com.pelledor.mvpframe.R;

public class GoCameraActivity_ViewBinding implements Unbinder {
    private GoCameraActivity target;

    /**
     * Uses the activity's decor view as the root, so the layout must already be set.
     */
    public GoCameraActivity_ViewBinding(GoCameraActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GoCameraActivity_ViewBinding(GoCameraActivity target, View source) {
        this.target = target;

        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
        target.iv_picture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'iv_picture'", ImageView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
        target.tv_picture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tv_picture'", TextView.class);
        target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    }

    @Override
    public void unbind() {
        GoCameraActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.camera = null;
        target.iv_picture = null;
        target.iv_photo = null;
        target.iv_close = null;
        target.iv_animal = null;
        target.tv_picture = null;
        target.tv_text = null;
    }
}
