package com.pelledor.mvpframe.ui.notify;

import android.content.Context;
import android.content.Intent;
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
import com.pelledor.mvpframe.ui.news.NewsListActivity;
import com.pelledor.mvpframe.ui.notify.fragment.NotifyFragment;

import java.util.ArrayList;

/**
 * Hosts two notification pages in a ViewPager, switched by the RadioGroup above it rather than by
 * a tab strip.
 */
public class NotifyListActivity extends BaseActivity {

    @BindView(R.id.tabs_group)
    public RadioGroup tabs_group;
    @BindView(R.id.viewpager)
    public ViewPager viewpager;

    private ArrayList<TabEntity> mTabList = new ArrayList<>();

    public static void showNotifyActivity(Context mActivity){
        Intent intent = new Intent(mActivity, NewsListActivity.class);
        mActivity.startActivity(intent);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setLeftBack().setHeaderTitle("我的消息");

        // Radio ids map to pager positions: all to 0, noread to 1. These positions must stay in
        // step with getItem and getCount.
        tabs_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.tab_notify_all:
                        viewpager.setCurrentItem(0);
                        break;
                    case R.id.tab_notify_noread:
                        viewpager.setCurrentItem(1);
                        break;
                }
            }
        });

        MyAdapter mAdapter = new MyAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        ((RadioButton)tabs_group.getChildAt(0)).setChecked(true);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notify_lay;
    }

    /**
     * Page titles are empty because the RadioGroup shows the tab labels.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds type 0 and position 1 builds type 1. NotifyFragment sends the
            // unread filter only for type 1.
            if(position==0){
                return NotifyFragment.getNotifyFragment(NotifyListActivity.this,0);
            } else {
                return NotifyFragment.getNotifyFragment(NotifyListActivity.this,1);
            }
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
