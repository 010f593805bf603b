/*
 * Assigns GalleryBigFragment's four image views by id from a source view, failing with the field
 * name when one is missing, and nulls them all on unbind.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class GalleryBigFragment_ViewBinding implements Unbinder {
  private GalleryBigFragment target;

  public GalleryBigFragment_ViewBinding(GalleryBigFragment target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryBigFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.iv_head = null;
    target.iv_left = null;
    target.iv_right = null;
  }
}
