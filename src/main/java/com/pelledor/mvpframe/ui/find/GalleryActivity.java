/*
 * Pages through the RecordPicResult pictures passed in the "pics" extra, opening at the "position"
 * extra. Each page is a GalleryBigFragment built from its index and its picture. The header's more
 * icon opens a bottom sheet whose report action sends the current page's picture id to
 * ReportPresenter; reportSucc does nothing with the reply.
 */
package com.pelledor.mvpframe.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.RecordPicResult;
import com.pelledor.mvpframe.core.view.ReportView;
import com.pelledor.mvpframe.presenter.ReportPresenter;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements PopupWindow.OnDismissListener, ReportView {
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    private ArrayList<RecordPicResult> lists;

    private ViewPagerAdapter mPagerAdapter;
    private int selected = 0;
    private int mPosition = 0;

    private ReportPresenter mPresenter;

    /**
     * Starts with an empty list, so getCount and getSize return 0 before initializeData replaces
     * it.
     */
    public GalleryActivity() {
        super();
        lists = new ArrayList<RecordPicResult>();
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("图库")
                .setHeaderRightImage(R.mipmap.ico_more_gray, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showReportDialog();
                    }
                });

        // The adapter reads this field on every call, so it has to be set before initAdapter.
        lists = (ArrayList<RecordPicResult>) getIntent().
            getSerializableExtra("pics");

        mPosition = getIntent().getIntExtra("position", 0);

        initAdapter();
        // ViewPager clamps an out-of-range position to the last page.
        setSelected(mPosition);


        mPresenter = new ReportPresenter(this);
    }


    private void initAdapter() {
        mPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);

    }

    public void setSelected(int id) {
        mViewPager.setCurrentItem(id);
    }

    public int getSize() {
        return lists.size();
    }

    public void showReportDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_ios, null);
        TextView tVReport = view.findViewById(R.id.tv_report);
        TextView tVCancel = view.findViewById(R.id.tv_cancel);
        tVReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reports the picture on the page visible at tap time, read from the pager rather
                // than from the selected field.
                RecordPicResult result = lists.get(mViewPager.getCurrentItem());
                mPresenter.reportImg(result.getId());
            }
        });
        tVCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Clears the bottom sheet container's background, so only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Changes the alpha of the whole window; onDismiss restores it to fully opaque.
     */
    public void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    public void onDismiss() {
        setBackgroundAlpha(1.0f);
    }

    protected int getLayout() {

        return R.layout.activity_gallery;
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new fragment for each page. "index" is always set, but the picture is attached
         * only when the index lies within the list, keyed by RecordPicResult's canonical class
         * name.
         */
        @Override
        public Fragment getItem(int i) {

            Bundle bundle = new Bundle();
            Fragment fragment = new GalleryBigFragment();
            bundle.putInt("index", i);
            if (lists != null && lists.size() > i) {
                bundle.putSerializable(RecordPicResult.class.getCanonicalName(), (Serializable) lists.get(i));
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

    }


    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Tracks the current page; the report action reads getCurrentItem directly instead.
            selected = position;
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public void reportSucc() {

    }
}
