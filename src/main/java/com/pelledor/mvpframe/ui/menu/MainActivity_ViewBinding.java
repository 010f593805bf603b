/*
 * Binds MainActivity's bottom tab views: a radio group with four tab buttons, a LinearLayout from
 * tab_identify and a message-count text. The constructor resolves each id in the given root and
 * stores it on the target; unbind sets the same fields back to null and may run only once.
 */
package com.pelledor.mvpframe.ui.menu;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The field name and the id differ here: tv_tab_indentify receives the view with id
    // tab_identify, typed as LinearLayout.
    target.tv_tab_indentify = Utils.findRequiredViewAsType(source, R.id.tab_identify, "field 'tv_tab_indentify'", LinearLayout.class);
    target.mTabRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_group, "field 'mTabRadioGroup'", RadioGroup.class);
    target.tab_home = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tab_home'", RadioButton.class);
    target.tab_find = Utils.findRequiredViewAsType(source, R.id.tab_find, "field 'tab_find'", RadioButton.class);
    target.tab_appraisal = Utils.findRequiredViewAsType(source, R.id.tab_appraisal, "field 'tab_appraisal'", RadioButton.class);
    target.tab_mine = Utils.findRequiredViewAsType(source, R.id.tab_mine, "field 'tab_mine'", RadioButton.class);
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields again.
    this.target = null;

    target.tv_tab_indentify = null;
    target.mTabRadioGroup = null;
    target.tab_home = null;
    target.tab_find = null;
    target.tab_appraisal = null;
    target.tab_mine = null;
    target.tv_message_count = null;
  }
}
