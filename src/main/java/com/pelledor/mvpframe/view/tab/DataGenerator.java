/*
 * Supplies the data behind a four-tab bar. It holds parallel title and icon arrays indexed by tab
 * position, builds a fresh set of four fragments in the same order, and builds the tab view for
 * one position from a layout.
 */
package com.pelledor.mvpframe.view.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.ui.appraisal.AppraisalFragment;
import com.pelledor.mvpframe.ui.find.FindedFragment4;
import com.pelledor.mvpframe.ui.home.HomeFragmentNew;
import com.pelledor.mvpframe.ui.mine.MineFragment;

public class DataGenerator {
    //要显示的文字
    public static final String[] mTabTitle ={"首页","发现","鉴别","我的"};
    //默认显示图片
    public static final int[] mTabRes = new int[]{
            R.mipmap.ico_home,
            R.mipmap.ico_find,
            R.mipmap.ico_appraisal,
            R.mipmap.ico_personal
    };
    //选中后的图片
    public static final int [] mTabResPressed = new int[]{
            R.mipmap.ico_homed,
            R.mipmap.ico_finded,
            R.mipmap.ico_appraisaled,
            R.mipmap.ico_personaled
    };

    /**
     * Each call creates new fragment instances; index i matches mTabTitle[i] and the icon arrays,
     * so this order must stay in step with them.
     */
    public static Fragment[] getFragments(String string){
        Fragment[] fragments = new Fragment[4];
        fragments[0] = new HomeFragmentNew();
        fragments[1] = new FindedFragment4();
        fragments[2] = new AppraisalFragment();
        fragments[3] = new MineFragment();
        return fragments;
    }

    public static View getTabView(Context context , int position){
        // The view is inflated without a parent, so the caller must attach it; position must be 0
        // to 3, or the array lookups throw ArrayIndexOutOfBoundsException.
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_content , null);
        ImageView tabImage = (ImageView) view.findViewById(R.id.tab_content_image);
        tabImage.setImageResource(mTabRes[position]);
        TextView tabText = (TextView) view.findViewById(R.id.tab_content_text);
        tabText.setText(mTabTitle[position]);
        return view;
    }

}
