/*
 * Connects RecordDetailActivity's list field to the RecyclerView in its layout and clears it
 * again. The one-argument constructor searches the window's decor view, and unbind may be called
 * only once.
 */
package com.pelledor.mvpframe.ui.record;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
  private RecordDetailActivity target;

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordDetailActivity_ViewBinding(RecordDetailActivity target, View source) {
    this.target = target;

    // Throws if rv_record_detail is missing or is not a RecyclerView, so the layout must contain
    // it.
    target.rvRecordPics = Utils.findRequiredViewAsType(source, R.id.rv_record_detail, "field 'rvRecordPics'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRecordPics = null;
  }
}
