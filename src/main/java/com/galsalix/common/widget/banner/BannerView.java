/*
 * A horizontal pager banner with page dots and two text lines overlaid at the bottom. Pages come
 * from a PagerAdapter that builds one of two kinds. An image page is loaded and clicked through
 * BannerCallBack. A page inflated from the android:layout attribute is bound through
 * CustomBannerCallBack, and the custom callback wins when both are set. Each created page is kept
 * by position so the page-selected hook can reach it, and setImgUrlData replaces the data, resets
 * the adapter and reports the current page once layout has run.
 */
package com.galsalix.common.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 横向翻页的轮播，底部圆点指示当前页。两种用法：
 * setItemCallBack：每页一张图片，由 BannerCallBack.getView 加载；
 * setCustomItemCallBack：每页由布局中 android:layout 给出的页面布局填充，由 CustomBannerCallBack.drawView 按 id 取用其中的控件。
 * 之后 setImgUrlData 设定各页数据。
 */
public class BannerView extends FrameLayout {
    private ViewPager mViewPager;
    private TextView mTvDesc, mTvTitle;
    /**
     * A raw list shared by the adapter, the selection hook and the dot drawing; null means no
     * pages.
     */
    private List mDatas;
    private BannerCallBack mItemCallBack;
    private CustomBannerCallBack mCustomItemCallBack;
    /**
     * Pages currently held by the pager, keyed by position; filled in instantiateItem and emptied
     * in destroyItem.
     */
    private final SparseArray<View> mPages = new SparseArray<>();
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mPageLayout;

    public BannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the resource id given as android:layout on this view, or 0 when it is absent; it
        // is used only for custom pages.
        mPageLayout = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "layout", 0);
        mViewPager = new ViewPager(context);
        addView(mViewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout textLay = new LinearLayout(context);
        textLay.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(10);
        textLay.setPadding(padding, 0, padding, dp(16));
        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvDesc = new TextView(context);
        mTvDesc.setTextColor(Color.WHITE);
        textLay.addView(mTvTitle);
        textLay.addView(mTvDesc);
        // The text block is pinned to the bottom edge and draws above the pager because it is
        // added later.
        addView(textLay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onSelected(position);
                // Redraws so the highlighted dot moves to the new page.
                invalidate();
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setItemCallBack(BannerCallBack callBack) {
        mItemCallBack = callBack;
    }

    public void setCustomItemCallBack(CustomBannerCallBack callBack) {
        mCustomItemCallBack = callBack;
    }

    public void setImgUrlData(List datas) {
        mDatas = datas;
        // Old pages belong to the previous adapter, so their cache entries are dropped before the
        // new adapter creates pages.
        mPages.clear();
        mViewPager.setAdapter(new BannerAdapter());
        // 首页的视图在排版后才创建
        post(() -> onSelected(mViewPager.getCurrentItem()));
    }

    @SuppressWarnings("unchecked")
    private void onSelected(int position) {
        // Ignores calls made before data is set or for positions past the end of the list.
        if (mDatas == null || position >= mDatas.size()) return;
        Object item = mDatas.get(position);
        // For custom pages the callback runs only when the page exists; a position not yet
        // instantiated is skipped.
        if (mCustomItemCallBack != null) {
            View page = mPages.get(position);
            if (page != null) {
                mCustomItemCallBack.selectView(page, item, position);
            }
        } else if (mItemCallBack != null) {
            mItemCallBack.showItem(mTvDesc, mTvTitle, item);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = mDatas == null ? 0 : mDatas.size();
        // No dots are drawn for zero or one page.
        if (count < 2) return;
        float radius = dp(3);
        float gap = dp(12);
        // Centers the dot row, whose first-to-last span is gap × (count − 1): at 360 px wide with
        // 4 dots and a 36 px gap, the first center is at (360 − 108) / 2 = 126.
        float x = (getWidth() - gap * (count - 1)) / 2;
        float y = getHeight() - dp(8);
        for (int i = 0; i < count; i++) {
            // The current page's dot is opaque white and the others are half-transparent white.
            mDotPaint.setColor(i == mViewPager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + gap * i, y, radius, mDotPaint);
        }
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final Object item = mDatas.get(position);
            View page;
            if (mCustomItemCallBack != null) {
                // Inflated with the container as parent for its layout params but not attached; it
                // is added further down.
                page = LayoutInflater.from(getContext()).inflate(mPageLayout, container, false);
                mCustomItemCallBack.drawView(page, item);
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (mItemCallBack != null) {
                    mItemCallBack.getView(imageView, item);
                    // The item is captured per page, so each click reports that page's own data.
                    imageView.setOnClickListener(v -> mItemCallBack.itemClick(item));
                }
                page = imageView;
            }
            container.addView(page);
            mPages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // Removing by position keeps the selection hook from reaching a page the pager has
            // dropped.
            mPages.remove(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, because instantiateItem returns the view itself.
            return view == object;
        }
    }

    /**
     * 图片页回调
     */
    public interface BannerCallBack<T> {
        /**
         * Loads the item's image into the page's ImageView; called each time the pager creates
         * that page.
         */
        void getView(ImageView imgView, T item);

        /**
         * 翻到该页时回调，可在底部两行文字中显示该页的描述和标题
         */
        void showItem(TextView tvDesc, TextView tvTitle, T item);

        /**
         * Called when an image page is tapped.
         */
        void itemClick(T item);
    }

    /**
     * 自定义布局页回调
     */
    public abstract static class CustomBannerCallBack<T> {
        /**
         * Binds the item into a newly inflated custom page; called each time the pager creates
         * that position.
         */
        public abstract void drawView(View itemView, T item);

        /**
         * 翻到该页时回调
         */
        public void selectView(View itemView, T item, int position) {
        }
    }
}
