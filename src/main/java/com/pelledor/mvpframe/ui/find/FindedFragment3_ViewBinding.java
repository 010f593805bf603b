/*
 * Connects FindedFragment3's annotated view fields to the views in its inflated layout and
 * releases them again. The constructor looks up each view by id under the given root and assigns
 * it to the matching field on the target. unbind sets the same fields to null and forgets the
 * target, so the fragment no longer holds its views.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelledor.mvpframe.R;

public class FindedFragment3_ViewBinding implements Unbinder {
  private FindedFragment3 target;

  /**
   * Each lookup is a required one, so a missing id or a view of another class makes ButterKnife
   * throw here with the field name in the message.
   */
  public FindedFragment3_ViewBinding(FindedFragment3 target, View source) {
    this.target = target;

    target.tv_map_msg = Utils.findRequiredViewAsType(source, R.id.tv_map_msg, "field 'tv_map_msg'", TextView.class);
    target.tv_controller = Utils.findRequiredViewAsType(source, R.id.tv_controller, "field 'tv_controller'", TextView.class);
    target.tv_controller_msg = Utils.findRequiredViewAsType(source, R.id.tv_controller_msg, "field 'tv_controller_msg'", TextView.class);
    target.iv_go_location = Utils.findRequiredViewAsType(source, R.id.iv_go_location, "field 'iv_go_location'", ImageView.class);
    target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
    // lay_biolgy_view and ll_container are declared as plain View fields, so they are looked up
    // without a type cast.
    target.lay_biolgy_view = Utils.findRequiredView(source, R.id.lay_biolgy_view, "field 'lay_biolgy_view'");
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_biology_group = Utils.findRequiredViewAsType(source, R.id.tv_biology_group, "field 'tv_biology_group'", TextView.class);
    target.tv_map_zoom = Utils.findRequiredViewAsType(source, R.id.tv_map_zoom, "field 'tv_map_zoom'", EditText.class);
    target.tv_map_dis = Utils.findRequiredViewAsType(source, R.id.tv_map_dis, "field 'tv_map_dis'", EditText.class);
    target.ll_container = Utils.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.rg_ori = Utils.findRequiredViewAsType(source, R.id.rg_ori, "field 'rg_ori'", RadioGroup.class);
    target.rb_ori_hori = Utils.findRequiredViewAsType(source, R.id.rb_ori_hori, "field 'rb_ori_hori'", RadioButton.class);
    target.rb_ori_ver = Utils.findRequiredViewAsType(source, R.id.rb_ori_ver, "field 'rb_ori_ver'", RadioButton.class);
    target.btn_cancle = Utils.findRequiredViewAsType(source, R.id.btn_cancle, "field 'btn_cancle'", Button.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    // tv_map_num is assigned last but must still match an EditText, like the other two panel
    // inputs.
    target.tv_map_num = Utils.findRequiredViewAsType(source, R.id.tv_map_num, "field 'tv_map_num'", EditText.class);
  }

  @Override
  public void unbind() {
    FindedFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here; a view field added to one list has
    // to be added to the other.
    target.tv_map_msg = null;
    target.tv_controller = null;
    target.tv_controller_msg = null;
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
    target.tv_map_zoom = null;
    target.tv_map_dis = null;
    target.ll_container = null;
    target.rg_ori = null;
    target.rb_ori_hori = null;
    target.rb_ori_ver = null;
    target.btn_cancle = null;
    target.btn_confirm = null;
    target.tv_map_num = null;
  }
}
