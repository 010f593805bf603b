/*
 * Looks up a RecyclerView and a TextView by id in a source view, assigns them to BaikeFragment's
 * fields, and nulls them on unbind.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class BaikeFragment_ViewBinding implements Unbinder {
  private BaikeFragment target;

  public BaikeFragment_ViewBinding(BaikeFragment target, View source) {
    this.target = target;

    target.rvBiologyMsgList = Utils.findRequiredViewAsType(source, R.id.rv_biology_msg, "field 'rvBiologyMsgList'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    BaikeFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBiologyMsgList = null;
    target.tv_no_data = null;
  }
}
