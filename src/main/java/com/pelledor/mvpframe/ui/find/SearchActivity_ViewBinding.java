/*
 * Looks up each view of the search screen by id inside a source view and stores it in the matching
 * field of a SearchActivity, then sets those fields back to null on unbind. The activity-only
 * constructor uses the window's decor view as the source, and unbind may run only once per
 * binding.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as released, which is how unbind detects a
   * second call.
   */
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the whole window, so the activity's content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the given
    // class; the quoted field name appears in that error message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.ll_tab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'll_tab1'", LinearLayout.class);
    target.ll_tab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'll_tab2'", LinearLayout.class);
    // The two tab views are bound as plain View, so no type check applies to them.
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

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before nulling the fields makes any later unbind call hit the exception
    // above.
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
