/*
 * Builds a RecyclerView ItemDecoration from a small builder: the space size comes from a dimension
 * resource, an optional colour from a colour resource, and a flag drops the spacing after the last
 * item or row. A grid divider splits the gaps evenly between columns when the layout manager is a
 * GridLayoutManager; otherwise items are spaced along a linear list. Drawing happens only when a
 * nonzero colour was set; with no colour the space stays transparent.
 */
package com.galsalix.common.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线：DividerFactory.builder(context).setSpace(dimen).buildGridDivider()
 */
public class DividerFactory {

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private Context mContext;
        private int mSpace;
        private int mColor;
        /**
         * True by default, so the trailing gap is dropped unless setHideLastDivider(false) is
         * called.
         */
        private boolean mHideLastDivider = true;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * 透明间距
         */
        public Builder setSpace(int dimenRes) {
            mSpace = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * 带颜色的间距
         */
        public Builder setSpaceColor(int colorRes, int dimenRes) {
            mColor = ContextCompat.getColor(mContext, colorRes);
            return setSpace(dimenRes);
        }

        /**
         * 默认不留最后一行(条)下方的间距
         */
        public Builder setHideLastDivider(boolean hideLastDivider) {
            mHideLastDivider = hideLastDivider;
            return this;
        }

        public Divider buildGridDivider() {
            return new Divider(this, true);
        }

        public Divider buildLinearDivider() {
            return new Divider(this, false);
        }
    }

    public static class Divider extends RecyclerView.ItemDecoration {
        private int mSpace;
        private boolean mHideLast;
        private boolean mGrid;
        private Paint mPaint;
        private final Rect mBounds = new Rect();

        private Divider(Builder builder, boolean grid) {
            mSpace = builder.mSpace;
            mHideLast = builder.mHideLastDivider;
            mGrid = grid;
            // A colour of 0 leaves mPaint null, which onDraw treats as nothing to paint.
            if (builder.mColor != 0) {
                mPaint = new Paint();
                mPaint.setColor(builder.mColor);
            }
        }

        public void addTo(RecyclerView recyclerView) {
            recyclerView.addItemDecoration(this);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter
            // position, and such a view gets no offset.
            if (position < 0) return;
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            // buildGridDivider used with a manager that is not a grid falls through to the linear
            // branch.
            if (mGrid && manager instanceof GridLayoutManager) {
                // 各列宽度相等：列间共 (span-1) 个间距，平摊到每列左右
                int span = ((GridLayoutManager) manager).getSpanCount();
                int column = position % span;
                // Column c gets left c*s/span and right s-(c+1)*s/span, so every column loses the
                // same width and a right inset plus the next left inset add up to s. With span 3
                // and s 30: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2 gets 20 and
                // 0.
                outRect.left = column * mSpace / span;
                outRect.right = mSpace - (column + 1) * mSpace / span;
                // (count-1)%span+1 is the number of items in the last row. With 7 items and span 3
                // it is 1, so only position 6 is in the last row; with 6 items it is 3, so
                // positions 3 to 5 are.
                boolean lastRow = position >= count - ((count - 1) % span + 1);
                outRect.bottom = lastRow && mHideLast ? 0 : mSpace;
            } else {
                // The last item gets no trailing space when mHideLast is set.
                int space = position == count - 1 && mHideLast ? 0 : mSpace;
                if (manager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL) {
                    // Horizontal linear lists get the space on the right; every other manager gets
                    // it below.
                    outRect.right = space;
                } else {
                    outRect.bottom = space;
                }
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (mPaint == null) return;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Fills three bands inside the decorated bounds: below the child across the full
                // width, the strip to its right, and the strip to its left. Nothing is drawn
                // above, because no top offset is set.
                c.drawRect(mBounds.left, child.getBottom(), mBounds.right, mBounds.bottom, mPaint);
                c.drawRect(child.getRight(), mBounds.top, mBounds.right, child.getBottom(), mPaint);
                c.drawRect(mBounds.left, mBounds.top, child.getLeft(), child.getBottom(), mPaint);
            }
        }
    }
}
