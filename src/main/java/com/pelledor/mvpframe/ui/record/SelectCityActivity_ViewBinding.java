/*
 * Binds five views of a SelectCityActivity layout to its fields and later clears them. The
 * one-argument constructor passes the window decor view to the two-argument one, which looks up
 * each field by id and checks its type; unbind releases the activity and nulls every field.
 */
package com.pelledor.mvpframe.ui.record;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.view.SideBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are cleared.
   */
  private SelectCityActivity target;

  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    // The decor view is the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or of another class, naming the quoted field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.lv_side_bar, "field 'mSideBar'", SideBar.class);
    target.tvCurrentSectionIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_section_index, "field 'tvCurrentSectionIndex'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'searchBox'", EditText.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields makes any later call fail the guard.
    this.target = null;

    target.listview = null;
    target.mSideBar = null;
    target.tvCurrentSectionIndex = null;
    target.tv_message = null;
    target.searchBox = null;
  }
}
