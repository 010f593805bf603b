/*
 * Connects SearchActivity's bound view fields to the views with matching ids, and sets them back
 * to null on unbind. Every lookup is required, so binding only works once the layout holding all
 * twelve ids is in place. unbind may run once per binding.
 */
package com.pelledor.mvpframe.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole screen.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: ButterKnife's Utils throws if the id is missing under source, and the
   * AsType form also checks the view's class.
   */
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_tab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    target.ll_tab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    // The tab indicators are plain View fields, so they use the untyped lookup.
    target.v_tab1 = Utils.findRequiredView(source, R.id.v_tab1, "field 'v_tab1'");
    target.v_tab2 = Utils.findRequiredView(source, R.id.v_tab2, "field 'v_tab2'");
    target.tv_tab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tv_tab1'", TextView.class);
    target.tv_tab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tv_tab2'", TextView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
    target.et_lookup = Utils.findRequiredViewAsType(source, R.id.et_lookup, "field 'et_lookup'", EditText.class);
    target.rv_search_content = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rv_search_content'", RecyclerView.class);
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
  }

  /**
   * A second call throws because target is cleared first; the fields are then set to null so the
   * activity no longer holds the views.
   */
  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.v_tab1 = null;
    target.v_tab2 = null;
    target.tv_tab1 = null;
    target.tv_tab2 = null;
    target.tv_cancel = null;
    target.iv_clean = null;
    target.et_lookup = null;
    target.rv_search_content = null;
    target.pb_waiting = null;
  }
}
