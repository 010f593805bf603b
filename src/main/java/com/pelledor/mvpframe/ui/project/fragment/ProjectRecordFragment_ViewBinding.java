/*
 * Binds the nine view fields of ProjectRecordFragment to views found by id under the given root,
 * and clears them again in unbind. Each lookup throws if the view is missing or, for typed
 * lookups, of the wrong class. unbind works only once; calling it again throws
 * IllegalStateException.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.gridview.GridImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelledor.mvpframe.R;

public class ProjectRecordFragment_ViewBinding implements Unbinder {
  private ProjectRecordFragment target;

  @UiThread
  public ProjectRecordFragment_ViewBinding(ProjectRecordFragment target, View source) {
    this.target = target;

    // The typed lookup also checks the view's class. The quoted field name is used in the error
    // message if the lookup fails.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.load_more_list_view_ptr_frame, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.gridImageView = Utils.findRequiredViewAsType(source, R.id.gv_record_pic, "field 'gridImageView'", GridImageView.class);
    target.ll_add_record_img = Utils.findRequiredView(source, R.id.ll_add_record_img, "field 'll_add_record_img'");
    target.ll_add_record_vedio = Utils.findRequiredView(source, R.id.ll_add_record_vedio, "field 'll_add_record_vedio'");
    target.ll_add_record_voice = Utils.findRequiredView(source, R.id.ll_add_record_voice, "field 'll_add_record_voice'");
    target.ll_add_record_img_no = Utils.findRequiredView(source, R.id.ll_add_record_img_no, "field 'll_add_record_img_no'");
    target.ll_add = Utils.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.iv_add = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add'");
    target.rrl_container = Utils.findRequiredView(source, R.id.rrl_container, "field 'rrl_container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    // After this, the fragment's null checks on mRefreshLayout, gridImageView and ll_add keep late
    // callbacks from using released views.
    target.mRefreshLayout = null;
    target.gridImageView = null;
    target.ll_add_record_img = null;
    target.ll_add_record_vedio = null;
    target.ll_add_record_voice = null;
    target.ll_add_record_img_no = null;
    target.ll_add = null;
    target.iv_add = null;
    target.rrl_container = null;
  }
}
