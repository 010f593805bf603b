/*
 * Groups runs of adjacent positions whose getHeaderName strings are equal. getItemOffsets reserves
 * a header gap above each group's first line. onDrawOver paints headers into those gaps, plus a
 * pinned header for the group of the first visible child. The header height is measured once from
 * the view for position 0, or is 36 dp when there is no view provider, and it is reset when the
 * provider changes. Each draw pass rebuilds mHeaderRects; a touch listener added on the first draw
 * uses them to turn a tap on a header into headerClick with the group's first position.
 */
package com.pelledor.mvpframe.view.decortion;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组头部装饰：相邻且 getHeaderName 相同的条目为一组，每组第一行上方留出并画出组头，
 * 列表顶部的组头悬停，被下一组的组头顶上去。组头视图由 OnDecorationHeadDraw 提供，没有时画组名文字。
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    /**
     * -1 marks the height as not measured yet.
     */
    private int mHeaderHeight = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDecorationHeadDraw mHeadDraw;
    private OnHeaderClickListener mHeaderClickListener;
    /**
     * 最近一次绘制的组头区域，按组的首条位置存放，用于点击判断
     */
    private final SparseArray<Rect> mHeaderRects = new SparseArray<>();
    /**
     * Only the first RecyclerView drawn with this decoration gets the touch listener.
     */
    private boolean mTouchAdded;

    /**
     * Must return non-null for every adapter position, since results are compared with equals.
     */
    public abstract String getHeaderName(int position);

    public void setOnDecorationHeadDraw(OnDecorationHeadDraw headDraw) {
        this.mHeadDraw = headDraw;
        // Forces the height to be measured again from the new provider.
        mHeaderHeight = -1;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.mHeaderClickListener = listener;
    }

    protected boolean isFirstInGroup(int position) {
        // Position 0 always starts a group, which also ends the backward walks that use this
        // check.
        return position == 0 || !getHeaderName(position).equals(getHeaderName(position - 1));
    }

    /**
     * 是否在本组的第一行（线性列表即组的首条）
     */
    protected boolean isFirstLineInGroup(int position) {
        return isFirstInGroup(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstLineInGroup(position)) {
            // Other items keep whatever outRect already holds; only top is set here.
            outRect.top = getHeaderHeight(parent);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        addTouchListener(parent);
        // The previous frame's rects are dropped, so a tap can only hit headers drawn in this
        // pass.
        mHeaderRects.clear();
        int headerHeight = getHeaderHeight(parent);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        String stickyName = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String name = getHeaderName(position);
            // Only the first child with a valid position takes this branch.
            if (stickyName == null) {
                // 第一个可见条目所在组的组头悬停在顶部，下一组的组头到来时被推上去
                stickyName = name;
                int groupFirst = position;
                while (!isFirstInGroup(groupFirst)) {
                    groupFirst--;
                }
                // The pinned header stays at the top unless the child starts lower. If the next
                // group starts at 150 px with a 100 px header, bottom = min(100, 150 − 100) = 50,
                // so the pinned header is pushed up to end where the next one begins.
                int bottom = Math.max(headerHeight, child.getTop());
                for (int j = i + 1; j < parent.getChildCount(); j++) {
                    int next = parent.getChildAdapterPosition(parent.getChildAt(j));
                    if (next != RecyclerView.NO_POSITION && isFirstInGroup(next)) {
                        bottom = Math.min(bottom, parent.getChildAt(j).getTop() - headerHeight);
                        break;
                    }
                }
                // Drawn for the group's first position, so a click on it reports that position.
                drawHeader(c, parent, groupFirst, new Rect(left, bottom - headerHeight, right, bottom));
            } else if (isFirstInGroup(position)) {
                // A later group start gets its header in the gap reserved above it.
                int bottom = child.getTop();
                drawHeader(c, parent, position, new Rect(left, bottom - headerHeight, right, bottom));
            }
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int position, Rect rect) {
        mHeaderRects.put(position, rect);
        if (mHeadDraw != null) {
            View header = mHeadDraw.getHeaderView(position);
            // Each call measures and lays out the provider's view at the rect's size, then draws
            // it translated to the rect's corner; the view is only drawn, never added to the list.
            measureHeader(header, rect.width(), View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));
            c.save();
            c.translate(rect.left, rect.top);
            header.draw(c);
            c.restore();
        } else {
            mPaint.setColor(0xFFF5F5F5);
            c.drawRect(rect, mPaint);
            mPaint.setColor(Color.DKGRAY);
            // Text is 40% of the rect's height and is inset by that much from the left. A 72 px
            // rect gives 28.8 px text at x + 28.8, with the baseline 25.2 px above the bottom.
            mPaint.setTextSize(rect.height() * 0.4f);
            c.drawText(getHeaderName(position), rect.left + rect.height() * 0.4f, rect.bottom - rect.height() * 0.35f, mPaint);
        }
    }

    private void measureHeader(View header, int width, int heightSpec) {
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
    }

    protected int getHeaderHeight(RecyclerView parent) {
        if (mHeaderHeight < 0) {
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (mHeadDraw != null && width > 0) {
                View header = mHeadDraw.getHeaderView(0);
                // An UNSPECIFIED height lets the header's own layout decide, and that height is
                // then cached for all groups.
                measureHeader(header, width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mHeaderHeight = header.getMeasuredHeight();
            } else if (mHeadDraw == null) {
                // 36 dp, e.g. 72 px at density 2.
                mHeaderHeight = (int) (36 * parent.getResources().getDisplayMetrics().density);
            } else {
                // 列表还没有宽度时先不留高度，下次布局再量
                return 0;
            }
        }
        return mHeaderHeight;
    }

    private void addTouchListener(RecyclerView parent) {
        if (mTouchAdded) {
            return;
        }
        mTouchAdded = true;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only the up event is tested; returning true for it intercepts that event from
                // the list.
                if (mHeaderClickListener == null || e.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                for (int i = 0; i < mHeaderRects.size(); i++) {
                    if (mHeaderRects.valueAt(i).contains((int) e.getX(), (int) e.getY())) {
                        mHeaderClickListener.headerClick(mHeaderRects.keyAt(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public interface OnDecorationHeadDraw {
        View getHeaderView(int position);
    }

    public interface OnHeaderClickListener {
        void headerClick(int position);
    }
}
