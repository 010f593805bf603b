/*
 * Butter Knife binding for HomeFragmentNew. The constructor looks up each annotated view in the
 * given root by id and stores it in the fragment's matching field; unbind clears those fields
 * again. The required lookups throw when a view is absent, and the AsType variants also fail when
 * a view is not of the field's class. The layout must therefore contain every listed id with a
 * matching type. unbind may run only once per binding.
 */
package com.pelledor.mvpframe.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.ItemView;
import com.pelledor.mvpframe.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HomeFragmentNew_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null to mark the bindings as
   * cleared.
   */
  private HomeFragmentNew target;

  /**
   * source is the inflated root searched by id; each string argument names the field in the error
   * raised when its lookup fails.
   */
  public HomeFragmentNew_ViewBinding(HomeFragmentNew target, View source) {
    this.target = target;

    target.rv_home_project = Utils.findRequiredViewAsType(source, R.id.rv_home_project, "field 'rv_home_project'", RecyclerView.class);
    target.rv_home_record = Utils.findRequiredViewAsType(source, R.id.rv_home_record, "field 'rv_home_record'", RecyclerView.class);
    // Fields declared as plain View use findRequiredView, which does no type check.
    target.view_place = Utils.findRequiredView(source, R.id.view_place, "field 'view_place'");
    target.itv_project_hot = Utils.findRequiredView(source, R.id.itv_project_hot, "field 'itv_project_hot'");
    target.itv_record_more = Utils.findRequiredView(source, R.id.itv_record_more, "field 'itv_record_more'");
    target.itv_identify_more = Utils.findRequiredView(source, R.id.itv_identify_more, "field 'itv_identify_more'");
    target.ll_home_identify = Utils.findRequiredView(source, R.id.ll_home_identify, "field 'll_home_identify'");
    target.itv_news_more = Utils.findRequiredView(source, R.id.itv_news_more, "field 'itv_news_more'");
    target.itv_baike_more = Utils.findRequiredView(source, R.id.itv_baike_more, "field 'itv_baike_more'");
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.ll_new_first = Utils.findRequiredView(source, R.id.ll_new_first, "field 'll_new_first'");
    target.iv_news_logo = Utils.findRequiredViewAsType(source, R.id.iv_news_logo, "field 'iv_news_logo'", ImageView.class);
    target.tv_news_time = Utils.findRequiredViewAsType(source, R.id.tv_news_time, "field 'tv_news_time'", TextView.class);
    target.tv_news_title = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tv_news_title'", TextView.class);
    target.tv_news_title2 = Utils.findRequiredViewAsType(source, R.id.tv_news_title2, "field 'tv_news_title2'", TextView.class);
    target.iv_identify_img = Utils.findRequiredViewAsType(source, R.id.iv_identify_img, "field 'iv_identify_img'", ImageView.class);
    target.tv_identify_desc = Utils.findRequiredViewAsType(source, R.id.tv_identify_desc, "field 'tv_identify_desc'", TextView.class);
    target.sl_record = Utils.findRequiredView(source, R.id.sl_record, "field 'sl_record'");
    target.tv_biology_count = Utils.findRequiredViewAsType(source, R.id.tv_biology_count, "field 'tv_biology_count'", TextView.class);
    target.ll_appraisal_count = Utils.findRequiredView(source, R.id.ll_appraisal_count, "field 'll_appraisal_count'");
    target.ll_biology_baike = Utils.findRequiredView(source, R.id.ll_biology_baike, "field 'll_biology_baike'");
    target.tv_appraisal_count = Utils.findRequiredViewAsType(source, R.id.tv_appraisal_count, "field 'tv_appraisal_count'", TextView.class);
    target.itv_score = Utils.findRequiredViewAsType(source, R.id.itv_score, "field 'itv_score'", ItemView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. Nulling every field
   * releases the fragment's references to the view tree.
   */
  @Override
  public void unbind() {
    HomeFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_home_project = null;
    target.rv_home_record = null;
    target.view_place = null;
    target.itv_project_hot = null;
    target.itv_record_more = null;
    target.itv_identify_more = null;
    target.ll_home_identify = null;
    target.itv_news_more = null;
    target.itv_baike_more = null;
    target.id_flowlayout = null;
    target.ll_new_first = null;
    target.iv_news_logo = null;
    target.tv_news_time = null;
    target.tv_news_title = null;
    target.tv_news_title2 = null;
    target.iv_identify_img = null;
    target.tv_identify_desc = null;
    target.sl_record = null;
    target.tv_biology_count = null;
    target.ll_appraisal_count = null;
    target.ll_biology_baike = null;
    target.tv_appraisal_count = null;
    target.itv_score = null;
  }
}
