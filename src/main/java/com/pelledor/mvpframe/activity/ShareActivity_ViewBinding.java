/*
 * Connects ShareActivity's annotated view fields to the inflated layout and later releases them.
 * The constructor looks up each id under source and assigns the view straight into the activity's
 * fields, which is why those fields are not private. unbind reverses this by setting the same
 * fields to null, and it can succeed only once per binding.
 */
package com.pelledor.mvpframe.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelledor.mvpframe.R;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity being bound. It becomes null after unbind, which is how a second unbind
     * is detected.
     */
    private ShareActivity target;

    /**
     * Uses the window's decor view as the root, so the whole activity view tree is searched.
     */
    public ShareActivity_ViewBinding(ShareActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source, and the quoted field description
        // appears in the message. The AsType lookups also check the view's class; for example,
        // iv_close must be an ImageView.
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.iv_share_more = Utils.findRequiredViewAsType(source, R.id.iv_share_more, "field 'iv_share_more'", ImageView.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        // The four underline fields are declared as plain View, so they are fetched without a type
        // check.
        target.v_line1 = Utils.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
        target.v_line2 = Utils.findRequiredView(source, R.id.v_line2, "field 'v_line2'");
        target.v_line3 = Utils.findRequiredView(source, R.id.v_line3, "field 'v_line3'");
        target.v_line4 = Utils.findRequiredView(source, R.id.v_line4, "field 'v_line4'");
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        target.ll_4 = Utils.findRequiredViewAsType(source, R.id.ll_4, "field 'll_4'", LinearLayout.class);
        target.iv_animal = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'iv_animal'", ImageView.class);
        target.iv_animal_2 = Utils.findRequiredViewAsType(source, R.id.iv_animal_2, "field 'iv_animal_2'", ImageView.class);
        target.iv_animal_3 = Utils.findRequiredViewAsType(source, R.id.iv_animal_3, "field 'iv_animal_3'", ImageView.class);
        target.iv_animal_4 = Utils.findRequiredViewAsType(source, R.id.iv_animal_4, "field 'iv_animal_4'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
        target.tv_name_3 = Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'tv_name_3'", TextView.class);
        target.tv_name_3_cn = Utils.findRequiredViewAsType(source, R.id.tv_name_3_cn, "field 'tv_name_3_cn'", TextView.class);
        target.tv_name_4 = Utils.findRequiredViewAsType(source, R.id.tv_name_4, "field 'tv_name_4'", TextView.class);
        target.tv_name_4_cn = Utils.findRequiredViewAsType(source, R.id.tv_name_4_cn, "field 'tv_name_4_cn'", TextView.class);
        target.tv_nickname_4 = Utils.findRequiredViewAsType(source, R.id.tv_nickname_4, "field 'tv_nickname_4'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShareActivity target = this.target;
        // target is cleared before the fields, so any later unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the activity stops holding the view tree. Reading any of
        // these fields afterwards yields null.
        target.iv_close = null;
        target.iv_share_more = null;
        target.tv_share = null;
        target.v_line1 = null;
        target.v_line2 = null;
        target.v_line3 = null;
        target.v_line4 = null;
        target.ll_1 = null;
        target.ll_2 = null;
        target.ll_3 = null;
        target.ll_4 = null;
        target.iv_animal = null;
        target.iv_animal_2 = null;
        target.iv_animal_3 = null;
        target.iv_animal_4 = null;
        target.tv_name = null;
        target.tv_name_2 = null;
        target.tv_name_3 = null;
        target.tv_name_3_cn = null;
        target.tv_name_4 = null;
        target.tv_name_4_cn = null;
        target.tv_nickname_4 = null;
        target.mViewPager = null;
    }
}
