/*
 * Butter Knife binding for SafeRecordAddActivity's form. An image grid, title, phone and
 * description inputs, and an address text are found by ID, stored in the activity's fields and
 * nulled by unbind. Any missing or mistyped view makes construction throw.
 */
package com.pelledor.mvpframe.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalix.common.widget.gridview.GridImageView;
import com.pelledor.mvpframe.R;

public class SafeRecordAddActivity_ViewBinding implements Unbinder {
    private SafeRecordAddActivity target;

    public SafeRecordAddActivity_ViewBinding(SafeRecordAddActivity target) {
        // Searches from the decor view, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    public SafeRecordAddActivity_ViewBinding(SafeRecordAddActivity target, View source) {
        this.target = target;

        // givRecordImgs is the only field whose name differs from its ID, giv_record_imgs.
        target.givRecordImgs = Utils.findRequiredViewAsType(source, R.id.giv_record_imgs, "field 'givRecordImgs'", GridImageView.class);
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'et_desc'", EditText.class);
    }

    @Override
    public void unbind() {
        SafeRecordAddActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.givRecordImgs = null;
        target.et_title = null;
        target.et_phone = null;
        target.tv_address = null;
        target.et_desc = null;
    }
}
