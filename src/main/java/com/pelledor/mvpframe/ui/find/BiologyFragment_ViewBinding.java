/*
 * Connects a BiologyFragment to four views in its layout root: a tag flow layout, a list view and
 * two text views. Each is looked up by id, cast to its type and stored in the fragment's fields.
 * unbind sets all four fields back to null. The constructor must run before the fields are read,
 * and unbind may be called once.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Binds BiologyFragment's views. Each must be present in the layout.
 */
public class BiologyFragment_ViewBinding implements Unbinder {
  private BiologyFragment target;

  public BiologyFragment_ViewBinding(BiologyFragment target, View source) {
    this.target = target;

    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The quoted string appears only in the error raised when this id is missing or holds a view
    // of another type.
    target.tvCurrentSectionIndex = Utils.findRequiredViewAsType(source, R.id.tv_current_section_index, "field 'tvCurrentSectionIndex'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  public void unbind() {
    BiologyFragment target = this.target;
    // A second unbind throws because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to these views.
    target.id_flowlayout = null;
    target.listview = null;
    target.tvCurrentSectionIndex = null;
    target.tv_message = null;
  }
}
