/*
 * Finds RecordAddActivity's eight bound views in a view tree, assigns them to its fields, and sets
 * those fields back to null on unbind. The one-argument constructor searches the activity window's
 * decor view, so the ids may sit anywhere in its layout. Each lookup passes a text naming the
 * field it fills.
 */
package com.pelledor.mvpframe.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
    // btnAddAsr is a plain View, so this lookup takes no class to cast to; the other seven are
    // typed.
    target.btnAddAsr = Utils.findRequiredView(source, R.id.ll_voice_asr, "field 'btnAddAsr'");
  }

  @Override
  public void unbind() {
    RecordAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call throws above.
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
