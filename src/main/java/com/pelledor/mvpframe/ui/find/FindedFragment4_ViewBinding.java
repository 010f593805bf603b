/*
 * Connects each annotated view field of FindedFragment4 to the view with its id under the given
 * root, and nulls them all again on unbind. Every lookup is required, and the quoted field name
 * labels the failure when a view is missing or has the wrong type. The constructor has to run
 * before the fragment reads any bound field.
 */
package com.pelledor.mvpframe.ui.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.pelledor.mvpframe.R;

public class FindedFragment4_ViewBinding implements Unbinder {
    private FindedFragment4 target;

    public FindedFragment4_ViewBinding(FindedFragment4 target, View source) {
        this.target = target;

        target.activity_main = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activity_main'", RelativeLayout.class);
        target.ll_look = Utils.findRequiredViewAsType(source, R.id.ll_look, "field 'll_look'", LinearLayout.class);
        target.tv_search_content = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tv_search_content'", TextView.class);
        target.iv_clean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'iv_clean'", ImageView.class);
        target.iv_go_location = Utils.findRequiredViewAsType(source, R.id.iv_go_location, "field 'iv_go_location'", ImageView.class);
        target.iv_my_location = Utils.findRequiredViewAsType(source, R.id.iv_my_location, "field 'iv_my_location'", ImageView.class);
        target.rl_hot = Utils.findRequiredViewAsType(source, R.id.rl_hot, "field 'rl_hot'", RelativeLayout.class);
        target.rl_record = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
        target.tv_record_type = Utils.findRequiredViewAsType(source, R.id.tv_record_type, "field 'tv_record_type'", TextView.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
        // lay_biolgy_view is declared as a plain View, so it is looked up without a type cast.
        target.lay_biolgy_view = Utils.findRequiredView(source, R.id.lay_biolgy_view, "field 'lay_biolgy_view'");
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_name_2 = Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'tv_name_2'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_biology_group = Utils.findRequiredViewAsType(source, R.id.tv_biology_group, "field 'tv_biology_group'", TextView.class);
        target.tv_controller = Utils.findRequiredViewAsType(source, R.id.tv_controller, "field 'tv_controller'", TextView.class);
    }

    @Override
    public void unbind() {
        FindedFragment4 target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activity_main = null;
        target.ll_look = null;
        target.tv_search_content = null;
        target.iv_clean = null;
        target.iv_go_location = null;
        target.iv_my_location = null;
        target.rl_hot = null;
        target.rl_record = null;
        target.tv_record_type = null;
        // Once this is null, the null check in FindedFragment4.onDestroy skips the map view's
        // onDestroy.
        target.mMapView = null;
        target.lay_biolgy_view = null;
        target.ll_content = null;
        target.image = null;
        target.tv_name = null;
        target.tv_name_2 = null;
        target.tv_time = null;
        target.tv_biology_group = null;
        target.tv_controller = null;
    }
}
