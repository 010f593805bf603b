/*
 * Binds the activity's nine views by id through ButterKnife's Utils, which throws naming the field
 * when a view is missing or has the wrong type, and unbind clears them again. The target is kept
 * only so unbind can null its fields.
 */
package com.pelledor.mvpframe.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.view.gridview.GridImageView;

public class RecordAddImgActivity_ViewBinding implements Unbinder {
  private RecordAddImgActivity target;

  /**
   * Looks views up in the window's decor view, so the activity's layout must already be set.
   */
  public RecordAddImgActivity_ViewBinding(RecordAddImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordAddImgActivity_ViewBinding(RecordAddImgActivity target, View source) {
    this.target = target;

    target.givRecordImgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'givRecordImgs'", GridImageView.class);
    target.tvBiologicalName = Utils.findRequiredViewAsType(source, R.id.tv_biological_name, "field 'tvBiologicalName'", TextView.class);
    target.tv_biology_name_tag = Utils.findRequiredViewAsType(source, R.id.tv_biology_name_tag, "field 'tv_biology_name_tag'", TextView.class);
    target.etBiologicalNum = Utils.findRequiredViewAsType(source, R.id.et_biological_num, "field 'etBiologicalNum'", EditText.class);
    target.tvBiologicalType = Utils.findRequiredViewAsType(source, R.id.tv_biological_type, "field 'tvBiologicalType'", TextView.class);
    target.tv_license_type = Utils.findRequiredViewAsType(source, R.id.tv_license_type, "field 'tv_license_type'", TextView.class);
    target.rg_biological_appraise = Utils.findRequiredViewAsType(source, R.id.rg_biological_appraise, "field 'rg_biological_appraise'", RadioGroup.class);
    target.rb_appraise_finish = Utils.findRequiredViewAsType(source, R.id.rb_appraise_finish, "field 'rb_appraise_finish'", RadioButton.class);
    target.rb_appraise_need = Utils.findRequiredViewAsType(source, R.id.rb_appraise_need, "field 'rb_appraise_need'", RadioButton.class);
  }

  @Override
  public void unbind() {
    RecordAddImgActivity target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbind.
    target.givRecordImgs = null;
    target.tvBiologicalName = null;
    target.tv_biology_name_tag = null;
    target.etBiologicalNum = null;
    target.tvBiologicalType = null;
    target.tv_license_type = null;
    target.rg_biological_appraise = null;
    target.rb_appraise_finish = null;
    target.rb_appraise_need = null;
  }
}
