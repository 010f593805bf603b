/*
 * Shows the encyclopedia page for one species, reached from three launchers that each put a
 * different entity and a type code (1, 2 or 3) into the Intent. initializeData reads the type,
 * pulls out the matching entity, builds a one-tab pager and sets the header title from that
 * entity. The hosted BaikeFragment later calls getBaikeName and getLatName to load its content, so
 * those getters read the same entity that the type selected. When the screen is opened with an
 * identify result, a successful confirm callback closes it with RESULT_OK.
 */
package com.pelledor.mvpframe.ui.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.AppraiseHistoryEntity;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.pelledor.mvpframe.core.view.NetView;
import com.pelledor.mvpframe.util.Toasts;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.reslibrary.entity.AutoIndentifyEntity;

/**
 * 生物百科
 */

public class BaikeActivity extends BaseActivity implements NetView {
    @BindView(R.id.tl_tab)
    TabLayout mTablelay;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Selects which of the three entity fields is filled: 1 for findEntity, 2 for
     * autoIndentifyResult, 3 for findDetail. Each method below branches on it.
     */
    private int mType = 1;
    /**
     * Gates the confirm callbacks in resultSuc and resultFail; it starts true and both callbacks
     * only ever assign true.
     */
    private boolean isProResult = true;
    private FindEntity findEntity;//我的发现列表对象
    private AutoIndentifyEntity autoIndentifyResult;//识别对象
    private FindDetailEntity findDetail;//发现详情对象
    private AppraiseHistoryEntity historyEntity;

    /**
     * Launch for a discovery list item; type 1 makes initializeData read the "find" extra as a
     * FindEntity.
     */
    public static void startFindResultActivity(Context context, FindEntity result) {
        Intent intent = new Intent(context, BaikeActivity.class);
        intent.putExtra("find", result);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Uses the same "find" key as the FindEntity launcher; only type 3 tells initializeData to
     * cast the extra to FindDetailEntity instead.
     */
    public static void startFindResultActivity(Context context, FindDetailEntity result) {
        Intent intent = new Intent(context, BaikeActivity.class);
        intent.putExtra("find", result);
        intent.putExtra("type", 3);
        context.startActivity(intent);
    }

    //调用自动识别的方法
    public static void startAutoIndentifyResultActivity(Activity context, String imagePath, AutoIndentifyEntity result) {
        // Keys the result by the class's canonical name and starts for a result with request code
        // 1001, so the caller learns through onActivityResult when resultSuc finishes with
        // RESULT_OK.
        Intent intent = new Intent(context, BaikeActivity.class);
        intent.putExtra(AutoIndentifyEntity.class.getCanonicalName(), result);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("type", 2);
        context.startActivityForResult(intent, 1001);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_baike;
    }


    @Override
    protected void initializeData() {
        // The title starts blank; initData replaces it with the species name once the entity has
        // been read.
        getHeaderUtil().setHeaderTitle("");
        // A missing type extra falls back to 2, the identify path, not to the field's initial
        // value of 1.
        mType = getIntent().getIntExtra("type", 2);
        if (mType == 1) {
            findEntity = (FindEntity) getIntent().getSerializableExtra("find");
        } else if (mType == 2) {
            autoIndentifyResult = (AutoIndentifyEntity) getIntent().getSerializableExtra(AutoIndentifyEntity.class.getCanonicalName());
        } else if (mType == 3) {
            findDetail = (FindDetailEntity) getIntent().getSerializableExtra("find");
        }
        // The entity for the chosen type must be present, because initData and the name getters
        // dereference it without null checks.
        initAdapter();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mType == 1) {
            getHeaderUtil().setHeaderTitle(findEntity.getSpecies_cn());
        } else if (mType == 2) {
            getHeaderUtil().setHeaderTitle(autoIndentifyResult.getSpeciesCn());
        } else if (mType == 3) {
            getHeaderUtil().setHeaderTitle(findDetail.getSpecies_cn());
        }
    }

    private void initAdapter() {
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(2);
        mTablelay.setupWithViewPager(mViewPager);
        mTablelay.setTabGravity(TabLayout.GRAVITY_FILL);
        mTablelay.setTabMode(TabLayout.MODE_FIXED);
    }


    /**
     * Builds tab pages on demand. getCount is the length of titles, so with one title the pager
     * asks only for position 0, which is a BaikeFragment.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles = {"百科"};

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            // Every page gets its position as "index"; a GalleryFragment also receives the record
            // id of a type 1 or type 2 entity.
            if (position == 0) {
                fragment = new BaikeFragment();
            } else if (position == 1) {
                fragment = new GalleryFragment();
                if (mType == 1) {
                    bundle.putString("recordid", findEntity.getId());
                } else if (mType == 2) {
                    bundle.putString("recordid", autoIndentifyResult.getRecordid());
                }
            }
            bundle.putInt("index", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Returns the Chinese species name from whichever entity mType selects, or an empty string for
     * any other type. BaikeFragment passes it to the presenter.
     */
    public String getBaikeName() {
        if (mType == 1) {
            return findEntity.getSpecies_cn();
        } else if (mType == 2) {
            return autoIndentifyResult.getSpeciesCn();
        } else if (mType == 3) {
            return findDetail.getSpecies_cn();
        }
        return "";
    }


    /**
     * Returns the Latin species name, chosen by mType the same way as in getBaikeName.
     */
    public String getLatName() {
        if (mType == 1) {
            return findEntity.getSpecies();
        } else if (mType == 2) {
            return autoIndentifyResult.getSpecies();
        } else if (mType == 3) {
            return findDetail.getSpecies();
        }
        return "";
    }

    @Override
    public void resultFail(String url, String msg) {
        // Reacts only to the identify-confirm endpoint, and only when this screen was opened with
        // an identify result.
        if ("https://app.example/lifenoteapp/api_v1.4/autoIndentifyConfirm.php".equals(url) && autoIndentifyResult != null) {
            if (isProResult) {
                return;
            }
            isProResult = true;
        }
    }

    @Override
    public void resultSuc(String url, String msg) {
        if ("https://app.example/lifenoteapp/api_v1.4/autoIndentifyConfirm.php".equals(url) && autoIndentifyResult != null) {
            // On success, the caller that used startAutoIndentifyResultActivity receives RESULT_OK
            // with an empty Intent, and this screen closes.
            if (isProResult) {
                Toasts.showToastShort("确认成功");
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                return;
            }
            isProResult = true;
        }

    }

}
