/*
 * Fills five HotBiologyActivity fields with required views found by id under the window's decor
 * view or a given root view: the tag flow layout, result list, search box, voice button and
 * progress bar. Most field names match their ids. searchBox, however, is bound to the view with id
 * et_input. unbind clears all five fields.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class HotBiologyActivity_ViewBinding implements Unbinder {
  private HotBiologyActivity target;

  @UiThread
  public HotBiologyActivity_ViewBinding(HotBiologyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotBiologyActivity_ViewBinding(HotBiologyActivity target, View source) {
    this.target = target;

    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The field name differs from the id here. The error text names the field searchBox, while the
    // lookup uses R.id.et_input.
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'searchBox'", EditText.class);
    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HotBiologyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails the null check and throws
    // instead of clearing twice.
    this.target = null;

    target.id_flowlayout = null;
    target.listview = null;
    target.searchBox = null;
    target.iv_voice = null;
    target.pb_waiting = null;
  }
}
