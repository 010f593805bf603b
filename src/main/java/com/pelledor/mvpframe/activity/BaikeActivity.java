/*
 * Shows the encyclopedia page for one species, reached either from a find record (type 1) or from
 * an automatic identification result (type 2). The static starters put the entity and the type
 * into the intent. initializeData reads them back, builds a tabbed ViewPager and titles the header
 * with the species' Chinese name. As a NetView, the activity also receives network results: a
 * success tagged autoIndentifyConfirm.php finishes it with RESULT_OK for the caller that started
 * it for a result.
 */
package com.pelledor.mvpframe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.bean.AutoIndentifyEntity;
import com.pelledor.mvpframe.bean.FindEntity;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.fragment.BaikeFragment;
import com.pelledor.mvpframe.fragment.GalleryFragment;
import com.pelledor.mvpframe.util.Toasts;

/**
 * @description:百科
 */

public class BaikeActivity extends BaseActivity implements NetView {
    @BindView(R.id.tl_tab)
    TabLayout mTablelay;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    /**
     * Selects which of findEntity or autoIndentifyResult is populated, and every type-dependent
     * branch below checks it before reading an entity.
     */
    private int mType = 1;
    private AppraiseHistoryEntity historyEntity;
    private FindEntity findEntity;
    private AutoIndentifyEntity autoIndentifyResult;
    /**
     * Starts as true. resultSuc finishes the activity only while it is true, and the other
     * branches in this class only set it back to true.
     */
    private boolean isProResult = true;

    /**
     * Type 2: the entity is stored under its class's canonical name, and the activity is started
     * for a result with request code 1001, so the caller learns of a confirmation.
     */
    public static void startAutoIndentifyResultActivity(Activity context, String imgPath, AutoIndentifyEntity entity) {
        Intent intent = new Intent(context, BaikeActivity.class);
        intent.putExtra(AutoIndentifyEntity.class.getCanonicalName(), entity);
        intent.putExtra("imagePath", imgPath);
        intent.putExtra("type", 2);
        context.startActivityForResult(intent, 1001);
    }

    /**
     * Type 1: started without expecting a result.
     */
    public static void startFindResultActivity(Context mContext, FindEntity findEntity) {
        Intent intent = new Intent(mContext, BaikeActivity.class);
        intent.putExtra("find", findEntity);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }

    private void initAdapter() {
        ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // 设置缓存页面的数量
        mViewPager.setOffscreenPageLimit(2);
        // Tabs take their labels from the adapter's getPageTitle. Fixed mode with fill gravity
        // spreads them across the full width.
        mTablelay.setupWithViewPager(mViewPager);
        mTablelay.setTabGravity(TabLayout.GRAVITY_FILL);
        mTablelay.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_baike;
    }

    @Override
    protected void initializeData() {
        // The header title is blanked first and only filled in by initData, after the entity for
        // the current type has been read.
        getHeaderUtil().setHeaderTitle("");
        // A missing type extra is treated as 2.
        mType = getIntent().getIntExtra("type", 2);
        if (mType == 1) {
            findEntity = (FindEntity) getIntent().getSerializableExtra("find");
        } else if (mType == 2) {
            autoIndentifyResult = (AutoIndentifyEntity) getIntent().getSerializableExtra(AutoIndentifyEntity.class.getCanonicalName());
        }

        initAdapter();
        initData();
    }

    private void initData() {
        if (mType == 1) {
            getHeaderUtil().setHeaderTitle(findEntity.getSpecies_cn());
        }else if (mType == 2){
            getHeaderUtil().setHeaderTitle(autoIndentifyResult.getSpeciesCn());
        }
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Both the page count and the tab labels come from this array, so it currently yields a
         * single page.
         */
        private String[] titles = new String[]{"百科"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets a BaikeFragment, while position 1 builds a GalleryFragment carrying
            // the current entity's record id. Every fragment receives its position under "index".
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (position == 0) {
                fragment = new BaikeFragment();
            } else if (position == 1) {
                fragment = new GalleryFragment();
                if (mType == 1) {
                    bundle.putString("recordid", findEntity.getRecordid());
                } else if (mType == 2) {
                    bundle.putString("recordid", autoIndentifyResult.getRecordid());
                }
            }
            bundle.putInt("index", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void resultFail(String tag, String msg) {
        if ("autoIndentifyConfirm.php".equals(tag) && autoIndentifyResult != null) {
            if (!isProResult) {
                isProResult = true;
            }
        }
    }

    /**
     * Returns the species' Chinese name for the current type, or an empty string for any other
     * type.
     */
    public String getBaikeName() {
        if (mType == 1) {
            return findEntity.getSpecies_cn();
        } else if (mType == 2) {
            return autoIndentifyResult.getSpeciesCn();
        }
        return "";
    }

    @Override
    public void resultSuc(String tag, String data) {
        // Only the confirmation request for an automatic identification result is handled here;
        // results with other tags are ignored.
        if ("autoIndentifyConfirm.php".equals(tag) && autoIndentifyResult != null) {
            if (isProResult) {
                Toasts.showToastShort("确认成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            } else {
                isProResult = true;
            }
        }
    }
}
