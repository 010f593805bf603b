/*
 * Assigns FindedFragment's bound view fields by looking each one up by id in a source view, and
 * clears them again on unbind. The constructor uses findRequiredViewAsType, which fails with a
 * message naming the field when an id is missing, and casts each view to its field type. unbind
 * nulls the stored target first and then every field, so a second unbind call throws instead of
 * running twice.
 */
package com.pelledor.mvpframe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelledor.mvpframe.R;

public class FindedFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private FindedFragment target;

  public FindedFragment_ViewBinding(FindedFragment target, View source) {
    this.target = target;

    target.activity_main = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activity_main'", RelativeLayout.class);
    target.ll_look = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    target.iv_go_location = Utils.findRequiredViewAsType(source, R.id.iv_go_location, "field 'iv_go_location'", ImageView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    target.rl_hot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rl_hot'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    // lay_biolgy_view is declared as a plain View, so it is looked up without a type cast.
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
    FindedFragment target = this.target;
    // A repeated unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the layout's views.
    target.activity_main = null;
    target.ll_look = null;
    target.iv_go_location = null;
    target.iv_my_location = null;
    target.rl_hot = null;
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
