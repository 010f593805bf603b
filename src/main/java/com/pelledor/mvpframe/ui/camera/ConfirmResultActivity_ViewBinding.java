/*
 * Binds the nine view fields of a ConfirmResultActivity to views found by id under a root view,
 * and clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, so a
 * missing id or a view of another class fails at once with an exception that names the field.
 */
package com.pelledor.mvpframe.ui.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.view.GalleryViewPager;
import com.pelledor.mvpframe.view.PointIndicator;

public class ConfirmResultActivity_ViewBinding implements Unbinder {
  private ConfirmResultActivity target;

  /**
   * With no root given, searches the activity's whole window from its decor view, so this form
   * only works after the activity's content view is set.
   */
  public ConfirmResultActivity_ViewBinding(ConfirmResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConfirmResultActivity_ViewBinding(ConfirmResultActivity target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
    target.tv_result_ok = Utils.findRequiredViewAsType(source, R.id.tv_result_ok, "field 'tv_result_ok'", TextView.class);
    target.tv_result_share = Utils.findRequiredViewAsType(source, R.id.tv_result_share, "field 'tv_result_share'", TextView.class);
    target.ll_result = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'll_result'", LinearLayout.class);
    target.tv_appraisal = Utils.findRequiredViewAsType(source, R.id.tv_appraisal, "field 'tv_appraisal'", TextView.class);
    // The ids differ from the field names here: vp_content is found under viewpager, and
    // mPointIndicator on the next line under point_indicater.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp_content'", GalleryViewPager.class);
    target.mPointIndicator = Utils.findRequiredViewAsType(source, R.id.point_indicater, "field 'mPointIndicator'", PointIndicator.class);
  }

  @Override
  public void unbind() {
    ConfirmResultActivity target = this.target;
    // A second call to unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.iv_camera = null;
    target.iv_animal = null;
    target.tv_result_ok = null;
    target.tv_result_share = null;
    target.ll_result = null;
    target.tv_appraisal = null;
    target.vp_content = null;
    target.mPointIndicator = null;
  }
}
