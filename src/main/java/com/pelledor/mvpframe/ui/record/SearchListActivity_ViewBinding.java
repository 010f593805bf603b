/*
 * Looks up each of SearchListActivity's twelve bound view fields by id under a root view and
 * assigns it, and nulls them all again on unbind.
 */
package com.pelledor.mvpframe.ui.record;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class SearchListActivity_ViewBinding implements Unbinder {
  private SearchListActivity target;

  /**
   * With no root given, the activity window's decor view is searched, so the content view has to
   * be set before this runs.
   */
  public SearchListActivity_ViewBinding(SearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchListActivity_ViewBinding(SearchListActivity target, View source) {
    this.target = target;

    // The required lookups fail with an exception naming the field when an id is absent from the
    // root; the AsType variants also cast the view to the given class.
    target.rl_start_time = Utils.findRequiredView(source, R.id.rl_start_time, "field 'rl_start_time'");
    target.rl_end_time = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rl_end_time'");
    target.rl_province = Utils.findRequiredViewAsType(source, R.id.rl_province, "field 'rl_province'", RelativeLayout.class);
    target.rl_country = Utils.findRequiredViewAsType(source, R.id.rl_country, "field 'rl_country'", RelativeLayout.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
    target.et_search_name = Utils.findRequiredViewAsType(source, R.id.et_search_name, "field 'et_search_name'", EditText.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_search_province = Utils.findRequiredViewAsType(source, R.id.tv_search_province, "field 'tv_search_province'", TextView.class);
    target.tv_search_country = Utils.findRequiredViewAsType(source, R.id.tv_search_country, "field 'tv_search_country'", TextView.class);
    target.et_search_address = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'et_search_address'", EditText.class);
    target.tv_search_record = Utils.findRequiredViewAsType(source, R.id.tv_search_record, "field 'tv_search_record'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws; otherwise every view field is nulled so
    // the activity no longer holds its views.
    SearchListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_start_time = null;
    target.rl_end_time = null;
    target.rl_province = null;
    target.rl_country = null;
    target.rl_address = null;
    target.et_search_name = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_search_province = null;
    target.tv_search_country = null;
    target.et_search_address = null;
    target.tv_search_record = null;
  }
}
