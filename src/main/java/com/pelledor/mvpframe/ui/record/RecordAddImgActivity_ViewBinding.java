/*
 * Connects the layout views of RecordAddImgActivity to its fields and disconnects them again. The
 * two-argument constructor looks up each of ten views by id under a root view and assigns it to
 * the matching activity field. unbind then clears the stored activity and nulls every one of those
 * fields, and it may run only once per binding.
 */
package com.pelledor.mvpframe.ui.record;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.gridview.GridImageView;
import com.pelledor.mvpframe.R;

public class RecordAddImgActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private RecordAddImgActivity target;

  @UiThread
  public RecordAddImgActivity_ViewBinding(RecordAddImgActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordAddImgActivity_ViewBinding(RecordAddImgActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is not found under source or the view
    // cannot be cast to the given type, and the quoted field name appears in that error message.
    target.givRecordImgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'givRecordImgs'", GridImageView.class);
    target.tvBiologicalName = Utils.findRequiredViewAsType(source, R.id.tv_biological_name, "field 'tvBiologicalName'", TextView.class);
    target.tv_biology_name_tag = Utils.findRequiredViewAsType(source, R.id.tv_biology_name_tag, "field 'tv_biology_name_tag'", TextView.class);
    target.etBiologicalNum = Utils.findRequiredViewAsType(source, R.id.et_biological_num, "field 'etBiologicalNum'", EditText.class);
    target.etBiologicalDesc = Utils.findRequiredViewAsType(source, R.id.et_biological_desc, "field 'etBiologicalDesc'", EditText.class);
    target.tvBiologicalType = Utils.findRequiredViewAsType(source, R.id.tv_biological_type, "field 'tvBiologicalType'", TextView.class);
    target.tv_license_type = Utils.findRequiredViewAsType(source, R.id.tv_license_type, "field 'tv_license_type'", TextView.class);
    target.rg_biological_appraise = Utils.findRequiredViewAsType(source, R.id.rg_biological_appraise, "field 'rg_biological_appraise'", RadioGroup.class);
    target.rb_appraise_finish = Utils.findRequiredViewAsType(source, R.id.rb_appraise_finish, "field 'rb_appraise_finish'", RadioButton.class);
    target.rb_appraise_need = Utils.findRequiredViewAsType(source, R.id.rb_appraise_need, "field 'rb_appraise_need'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAddImgActivity target = this.target;
    // Clearing the stored target before the fields makes any later unbind call fail here instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.givRecordImgs = null;
    target.tvBiologicalName = null;
    target.tv_biology_name_tag = null;
    target.etBiologicalNum = null;
    target.etBiologicalDesc = null;
    target.tvBiologicalType = null;
    target.tv_license_type = null;
    target.rg_biological_appraise = null;
    target.rb_appraise_finish = null;
    target.rb_appraise_need = null;
  }
}
