/*
 * Draws one dot per page of a bound ViewPager, centred across the view, with the current page in
 * colour. bindViewPager redraws on page selection and keeps a DataSetObserver registered on
 * whichever adapter the pager holds, moving it when the adapter is swapped. Each data or adapter
 * change re-measures as well as redraws, because the width depends on the page count. With no
 * bound pager or adapter the count is 0, so the view measures only its padding and draws nothing.
 */
package com.pelledor.mvpframe.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的圆点指示器：每页一个点，当前页为绿色，其余为浅灰；页数或页码变化时重画
 */
public class PointIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius 3 dp, and mSpace is an 8 dp gap between neighbouring dot edges.
     */
    private final float mRadius;
    private final float mSpace;
    private ViewPager mViewPager;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public PointIndicator(Context context) {
        this(context, null);
    }

    public PointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mSpace = 8 * density;
    }

    /**
     * Each call adds another page listener and another adapter listener to the pager.
     */
    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(mDataObserver);
        }
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                if (oldAdapter != null) {
                    oldAdapter.unregisterDataSetObserver(mDataObserver);
                }
                if (newAdapter != null) {
                    newAdapter.registerDataSetObserver(mDataObserver);
                }
                // The count follows the new adapter, so size and drawing are refreshed at once.
                mDataObserver.onChanged();
            }
        });
        // Sizes the view for an adapter that is already set when binding.
        mDataObserver.onChanged();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Three pages at density 2 give 3·12 + 2·16 = 68 px plus horizontal padding; resolveSize
        // lets an exact spec override this and an at-most spec cap it.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        float total = count * 2 * mRadius + (count - 1) * mSpace;
        // Centres the row in the full width, not counting padding, and starts at the first dot's
        // centre: with width 100 and total 68, x = 16 + 6 = 22.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? 0xFF5B925B : Color.LTGRAY);
            canvas.drawCircle(x, y, mRadius, mPaint);
            // Moves one diameter plus one gap from centre to centre.
            x += 2 * mRadius + mSpace;
        }
    }
}
