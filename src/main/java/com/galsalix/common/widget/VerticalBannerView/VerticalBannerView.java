/*
 * A single-line vertical ticker that rotates through adapter items using only two child views.
 * setAdapter fills the first view and schedules a repeating task. That task binds the next item
 * into the hidden view, slides it up from below while the current one slides out the top, then
 * swaps the two references. Scheduling stops on detach and resumes on attach when there is more
 * than one item.
 */
package com.galsalix.common.widget.VerticalBannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 竖向滚动的单行轮播：每 3 秒下一条从下方推上来
 */
public class VerticalBannerView extends FrameLayout {
    private static final long INTERVAL = 3000;
    private static final long DURATION = 500;
    private BaseBannerAdapter mAdapter;
    private View mCurrentView, mNextView;
    private int mPosition;

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private final Runnable mFlipTask = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // Wraps to the first item after the last: with 3 items, positions go 1, 2, 0, 1.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            mAdapter.setItem(mNextView, mAdapter.getItem(mPosition));
            int height = getHeight();
            mNextView.setVisibility(VISIBLE);
            // Starting one full height below makes the view enter from the bottom edge.
            mNextView.setTranslationY(height);
            mNextView.animate().translationY(0).setDuration(DURATION).start();
            mCurrentView.animate().translationY(-height).setDuration(DURATION).start();
            // The swap makes the view that just moved out the next one to be rebound.
            View view = mCurrentView;
            mCurrentView = mNextView;
            mNextView = view;
            postDelayed(this, INTERVAL);
        }
    };

    @SuppressWarnings("unchecked")
    public void setAdapter(BaseBannerAdapter adapter) {
        // Cancels any pending flip from the previous adapter before the views are replaced.
        removeCallbacks(mFlipTask);
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        mCurrentView = adapter.getView(this);
        mNextView = adapter.getView(this);
        addView(mCurrentView);
        addView(mNextView);
        mNextView.setVisibility(INVISIBLE);
        if (adapter.getCount() > 0) {
            adapter.setItem(mCurrentView, adapter.getItem(0));
        }
        // With zero or one item there is nothing to rotate, so no task is scheduled.
        if (adapter.getCount() > 1) {
            postDelayed(mFlipTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first avoids a second chain of flips when setAdapter has already posted one.
        removeCallbacks(mFlipTask);
        if (mAdapter != null && mAdapter.getCount() > 1) {
            postDelayed(mFlipTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlipTask);
    }
}
