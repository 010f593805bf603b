/*
 * Binds RecordAddActivity's annotated view fields to views found by id in a given root, by default
 * the window's decor view. Each lookup throws when a view is absent or of the wrong type, and the
 * message names the field. unbind nulls every bound field and throws if called twice.
 */
package com.pelledor.mvpframe.ui.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class RecordAddActivity_ViewBinding implements Unbinder {
  private RecordAddActivity target;

  public RecordAddActivity_ViewBinding(RecordAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecordAddActivity_ViewBinding(RecordAddActivity target, View source) {
    this.target = target;

    target.tvRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_record_date, "field 'tvRecordDate'", TextView.class);
    target.etRecordTitle = Utils.findRequiredViewAsType(source, R.id.et_record_title, "field 'etRecordTitle'", EditText.class);
    target.etRecordComment = Utils.findRequiredViewAsType(source, R.id.et_record_comment, "field 'etRecordComment'", EditText.class);
    target.tvRecordAddress = Utils.findRequiredViewAsType(source, R.id.tv_record_address, "field 'tvRecordAddress'", TextView.class);
    target.tvRecordPicLable = Utils.findRequiredViewAsType(source, R.id.tv_record_pic_lable, "field 'tvRecordPicLable'", TextView.class);
    target.rvRecordPics = Utils.findRequiredViewAsType(source, R.id.rv_record_pic, "field 'rvRecordPics'", RecyclerView.class);
    target.btnAddPic = Utils.findRequiredViewAsType(source, R.id.btn_add_pic, "field 'btnAddPic'", Button.class);
    // This field is typed as View, so it is looked up without a type cast.
    target.btnAddAsr = Utils.findRequiredView(source, R.id.ll_voice_asr, "field 'btnAddAsr'");
  }

  @Override
  public void unbind() {
    RecordAddActivity target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordDate = null;
    target.etRecordTitle = null;
    target.etRecordComment = null;
    target.tvRecordAddress = null;
    target.tvRecordPicLable = null;
    target.rvRecordPics = null;
    target.btnAddPic = null;
    target.btnAddAsr = null;
  }
}
