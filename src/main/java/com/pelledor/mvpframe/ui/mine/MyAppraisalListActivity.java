/*
 * Hosts two pages in a ViewPager, one for appraisal requests and one for appraisals the user took
 * part in, with a RadioGroup of tabs to switch between them. Checking a radio button moves the
 * pager to the matching page. The first button is checked at start-up, so page 0 is shown first.
 */
package com.pelledor.mvpframe.ui.mine;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.TabEntity;
import com.pelledor.mvpframe.ui.mine.fragment.AppraisalPartakeFragment;
import com.pelledor.mvpframe.ui.mine.fragment.RequestAppraisalFragment;

import java.util.ArrayList;

public class MyAppraisalListActivity extends BaseActivity {
    @BindView(R.id.tabs_group)
    public RadioGroup tabs_group;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;
    private ArrayList<TabEntity> mTabList = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_my_appraisal_list_lay;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setLeftBack().setHeaderTitle("我的鉴别");

        // Maps each tab id to a pager index; any other id leaves the current page unchanged.
        tabs_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tab_appraisal_req:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.tab_appraisal_pake:
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // The listener is already attached and the adapter already set, so checking the first
        // button here moves the pager to page 0.
        RadioButton radioButton = (RadioButton) tabs_group.getChildAt(0);
        radioButton.setChecked(true);

    }

    /**
     * Pager adapter with a fixed count of two: position 0 builds the request fragment and any
     * other position builds the partake fragment. Every page title is an empty string.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return RequestAppraisalFragment.startReqIdentify(MyAppraisalListActivity.this);
            }
            return AppraisalPartakeFragment.startPartakeIdentify(MyAppraisalListActivity.this);
        }


        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
