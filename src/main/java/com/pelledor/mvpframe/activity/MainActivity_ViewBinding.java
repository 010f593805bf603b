/*
 * Binds MainActivity's sixteen view fields: for each of five tabs a container LinearLayout, an
 * ImageView and a TextView, plus the bottom_layout container. Each field is looked up by id under
 * a source view in the constructor and nulled again in unbind, which may be called only once per
 * instance.
 */
package com.pelledor.mvpframe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The single-argument constructor uses the activity window's decor view as the root, so every
    // id in the content tree is reachable; the two-argument form lets a caller pass another root
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that id of the stated class under the source, failing with
    // the quoted field name otherwise; the tab containers are LinearLayouts, not plain Views, so a
    // layout change of type breaks here.
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", LinearLayout.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", LinearLayout.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", LinearLayout.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tab4'", LinearLayout.class);
    target.tab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tab5'", LinearLayout.class);
    target.tab1_image = Utils.findRequiredViewAsType(source, R.id.tab1_image, "field 'tab1_image'", ImageView.class);
    target.tab2_image = Utils.findRequiredViewAsType(source, R.id.tab2_image, "field 'tab2_image'", ImageView.class);
    target.tab3_image = Utils.findRequiredViewAsType(source, R.id.tab3_image, "field 'tab3_image'", ImageView.class);
    target.tab4_image = Utils.findRequiredViewAsType(source, R.id.tab4_image, "field 'tab4_image'", ImageView.class);
    target.tab5_image = Utils.findRequiredViewAsType(source, R.id.tab5_image, "field 'tab5_image'", ImageView.class);
    target.tab1_text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1_text'", TextView.class);
    target.tab2_text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2_text'", TextView.class);
    target.tab3_text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3_text'", TextView.class);
    target.tab4_text = Utils.findRequiredViewAsType(source, R.id.tab4_text, "field 'tab4_text'", TextView.class);
    target.tab5_text = Utils.findRequiredViewAsType(source, R.id.tab5_text, "field 'tab5_text'", TextView.class);
    // bottom_layout is bound after all tab parts and is the only field outside the per-tab
    // triples.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is read and cleared before any field is nulled, so calling unbind a second time
    // throws IllegalStateException instead of acting on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling follows the same order as binding, covering all sixteen fields so the activity keeps
    // no references to released views.
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.tab1_image = null;
    target.tab2_image = null;
    target.tab3_image = null;
    target.tab4_image = null;
    target.tab5_image = null;
    target.tab1_text = null;
    target.tab2_text = null;
    target.tab3_text = null;
    target.tab4_text = null;
    target.tab5_text = null;
    target.bottom_layout = null;
  }
}
