/*
 * Binds the fragment's annotated view fields to the views in an inflated layout and clears them
 * again on unbind. The constructor looks up each id in source and assigns the view straight into
 * the fragment's package-visible fields. A missing view, or one of the wrong type, makes the
 * lookup throw, which names the field in its message. unbind nulls every field and drops the
 * target, so a second call throws.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelledor.mvpframe.R;

public class FindedFragment2_ViewBinding implements Unbinder {
  private FindedFragment2 target;

  public FindedFragment2_ViewBinding(FindedFragment2 target, View source) {
    this.target = target;

    target.ll_look = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'll_look'", LinearLayout.class);
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    target.iv_go_location = Utils.findRequiredViewAsType(source, R.id.iv_go_location, "field 'iv_go_location'", ImageView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    target.rl_hot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rl_hot'", RelativeLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    // This field is declared as a plain View, so no type cast is requested.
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
    // The target is read into a local and cleared first, so the null check catches a repeated
    // unbind before any field is touched.
    FindedFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_look = null;
    target.tvSearchContent = null;
    target.ivClean = null;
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
