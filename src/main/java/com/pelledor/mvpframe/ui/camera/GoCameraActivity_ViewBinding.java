/*
 * Binds the eight view fields of a GoCameraActivity to views looked up by id, and clears them on
 * unbind. Each lookup uses ButterKnife's findRequiredViewAsType, so a missing id or a wrong view
 * class throws with the field's name. Calling unbind twice throws, because the first call nulls
 * target.
 */
package com.pelledor.mvpframe.ui.camera;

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
   * Uses the activity's decor view as the search root, so the content view must already be set.
   */
  public GoCameraActivity_ViewBinding(GoCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GoCameraActivity_ViewBinding(GoCameraActivity target, View source) {
    this.target = target;

    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", CameraView.class);
    // iv_takePhoto is bound to the view with id iv_picture, which GoCameraActivity's click handler
    // matches to start a capture.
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
    GoCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
