/*
 * Adapts the group-header decoration to a GridLayoutManager. On the first offsets pass it installs
 * a span-size lookup that stretches each group's last item over the rest of its row, then posts a
 * relayout so the new spans take effect. The right offset then shrinks that stretched item back to
 * one column wide. isFirstLineInGroup is overridden so that the header gap is reserved above every
 * item in a group's first row.
 */
package com.pelledor.mvpframe.view.decortion;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的分组头部：每组从新的一行开始（组内最后一条占满该行剩下的列，右边留空），
 * 组内第一行上方画组头。totalSize 为条目总数，spanCount 为列数。
 */
public abstract class GridDecoration extends NormalDecoration {

    private int mTotalSize;
    private int mSpanCount;
    private boolean mLookupSet;

    public GridDecoration(int totalSize, int spanCount) {
        this.mTotalSize = totalSize;
        this.mSpanCount = spanCount;
    }

    /**
     * Walks back to the group start; position 0 always counts as a first item, which ends the
     * loop. The walk grows with the group's size and runs on every span and offset query.
     */
    private int getIndexInGroup(int position) {
        int index = 0;
        while (!isFirstInGroup(position - index)) {
            index++;
        }
        return index;
    }

    private int getSpanSize(int position) {
        boolean isLast = position == mTotalSize - 1 || !getHeaderName(position).equals(getHeaderName(position + 1));
        // With 3 columns, a group's last item at index 3 gets 3 − 3 % 3 = 3 spans, a full row; at
        // index 4 it would get 3 − 1 = 2.
        return isLast ? mSpanCount - getIndexInGroup(position) % mSpanCount : 1;
    }

    @Override
    protected boolean isFirstLineInGroup(int position) {
        // With 3 columns, group indexes 0 to 2 get the header gap.
        return position < mTotalSize && getIndexInGroup(position) < mSpanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull final RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!mLookupSet && parent.getLayoutManager() instanceof GridLayoutManager) {
            mLookupSet = true;
            ((GridLayoutManager) parent.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < mTotalSize ? GridDecoration.this.getSpanSize(position) : 1;
                }
            });
            parent.post(new Runnable() {
                @Override
                public void run() {
                    parent.requestLayout();
                }
            });
        }
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && position < mTotalSize) {
            // 占多列的组尾条目只显示一列宽，其余留空
            int columnWidth = (parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()) / mSpanCount;
            // A span of 3 with a 300 px content width leaves 200 px empty on the right.
            outRect.right = (getSpanSize(position) - 1) * columnWidth;
        }
    }
}
