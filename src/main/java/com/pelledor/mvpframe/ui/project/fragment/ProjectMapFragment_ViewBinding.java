/*
 * Butter Knife binding for ProjectMapFragment: the constructor finds each annotated view in the
 * inflated layout and assigns it to the matching field, and unbind nulls those fields again. It
 * holds the fragment as target between the two calls, and unbind may run only once.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelledor.mvpframe.R;

public class ProjectMapFragment_ViewBinding implements Unbinder {
  private ProjectMapFragment target;

  /**
   * findRequiredViewAsType throws if the id is missing or the view has the wrong class, and the
   * quoted field name goes into that error message.
   */
  public ProjectMapFragment_ViewBinding(ProjectMapFragment target, View source) {
    this.target = target;

    target.ll_look = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    target.tv_search_content = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tv_search_content'", TextView.class);
    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    target.iv_go_location = Utils.findRequiredViewAsType(source, R.id.iv_go_location, "field 'iv_go_location'", ImageView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    // Uses findRequiredView with no type check because the field is declared as a plain View.
    target.lay_biolgy_view = Utils.findRequiredView(source, R.id.lay_biolgy_view, "field 'lay_biolgy_view'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_biology_group = Utils.findRequiredViewAsType(source, R.id.tv_biology_group, "field 'tv_biology_group'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectMapFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    target.ll_look = null;
    target.tv_search_content = null;
    target.iv_clean = null;
    target.iv_go_location = null;
    target.iv_my_location = null;
    target.mMapView = null;
    target.lay_biolgy_view = null;
    target.ll_content = null;
    target.image = null;
    target.tv_name = null;
    target.tv_name_2 = null;
    target.tv_time = null;
    target.tv_biology_group = null;
  }
}
