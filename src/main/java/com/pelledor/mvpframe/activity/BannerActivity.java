/*
 * Runs a three-page introduction banner whose last page leads to the login screen. initView
 * registers a drawing callback on the BannerView and then gives it the entity list from
 * getNavigationList. The callback chooses each page's background, text and centre images from the
 * entity's index. Tapping anywhere on the final page opens LoginActivity and finishes this
 * activity, so going back does not return to the banner.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.galsalix.common.widget.banner.BannerView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.NavigationEntity;
import com.pelledor.mvpframe.fragment.BannerItemFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;

import java.util.ArrayList;

public class BannerActivity extends BaseActivity {

    @BindView(R.id.bv_banner)
    BannerView bv_banner;

    private void initAdapter() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_banner;
    }


    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderHint();
        initView();
        initAdapter();
    }

    private void initView() {
        // drawView receives a page view and its NavigationEntity. The root and the three image
        // views are looked up inside that page view, not in the activity.
        bv_banner.setCustomItemCallBack(new BannerView.c<NavigationEntity>() {
            @Override
            public void drawView(View view, NavigationEntity entity) {
                View rl_root_view = view.findViewById(R.id.rl_root_view);
                ImageView iv_text = (ImageView) view.findViewById(R.id.iv_text);
                ImageView iv_center = (ImageView) view.findViewById(R.id.iv_center);
                ImageView iv_start = (ImageView) view.findViewById(R.id.iv_start);
                int index = entity.getIndex();
                if (index == 0) {
                    rl_root_view.setBackgroundResource(R.mipmap.splash02_bg);
                    iv_text.setImageResource(R.mipmap.splash02_text);
                    iv_center.setImageResource(R.mipmap.splash02_center);
                } else if (index == 1) {
                    rl_root_view.setBackgroundResource(R.mipmap.splash03_bg);
                    iv_text.setImageResource(R.mipmap.splash03_text);
                    iv_center.setImageResource(R.mipmap.splash03_center);
                } else {
                    rl_root_view.setBackgroundResource(R.mipmap.splash04_bg);
                    iv_text.setImageResource(R.mipmap.splash04_text);
                    iv_center.setImageResource(R.mipmap.splash04_center);
                    iv_start.setVisibility(View.VISIBLE);
                    rl_root_view.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            Intent intent = new Intent(BannerActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        });
        // The callback is registered before the list is supplied, so it is already in place when
        // the pages are filled.
        bv_banner.setImgUrlData(getNavigationList());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Supplies one BannerItemFragment per position and passes the position under "index"; getCount
     * fixes the number of pages at 4.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            fragment = new BannerItemFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("index", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    /**
     * Produces entities with indices 0, 1 and 2, one per banner page, in that order.
     */
    private ArrayList<NavigationEntity> getNavigationList() {
        ArrayList<NavigationEntity> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NavigationEntity navigationEntity = new NavigationEntity(i);
            list.add(navigationEntity);
        }
        return list;
    }
}
