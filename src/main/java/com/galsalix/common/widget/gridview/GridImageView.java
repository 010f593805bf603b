/*
 * A three-column RecyclerView of images with an optional add cell, configured through a builder
 * that copies its settings into the view and attaches the grid adapter on the first build. The
 * adapter derives its cell count from the data size, the maximum and the add flag. It maps adapter
 * positions to data indices, shifting by one when the add cell leads. A gesture detector reports
 * taps that land on no cell, and the adapter reads the listener for layout and binding, so build
 * must run before any cells are created.
 */
package com.galsalix.common.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalix.common.adapter.RvBaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 三列图片网格。getGridImageBuild() 设定最多显示数、是否有"添加"格子、间距和格子回调后 build()。
 * maxCount 大于 0 时最多显示 maxCount 张，数据不足 maxCount 且可添加时多一个"添加"格子。
 */
public class GridImageView<T> extends RecyclerView {
    private static final int SPAN_COUNT = 3;
    private final ArrayList<T> mDatas = new ArrayList<>();
    private final GridAdapter mAdapter = new GridAdapter();
    /**
     * -1 means no limit; any value of 0 or less is treated the same way.
     */
    private int mMaxCount = -1;
    private boolean mCanAdd;
    private boolean mAddFirst;
    private ItemDecoration mDivider;
    private BaseGridListener<T> mListener;
    private final GestureDetector mGestureDetector;

    public GridImageView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap counts as empty space only when no child view is under the point.
                if (mListener != null && findChildViewUnder(e.getX(), e.getY()) == null) {
                    mListener.clickSpace();
                }
                // Returning false leaves the event unconsumed by the detector.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector only observes, and scrolling and child touches still go through the normal
        // handling.
        mGestureDetector.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public GridImageBuild getGridImageBuild() {
        return new GridImageBuild();
    }

    /**
     * Returns the live list, so changes made through it are not shown until a notify method runs.
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        mAdapter.notifyDataSetChanged();
    }

    public void addData(T data) {
        mDatas.add(data);
        mAdapter.notifyDataSetChanged();
    }

    public void removeData(int position) {
        mDatas.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    public void notifyDataPosition(int position) {
        // Converts a data index to an adapter position: when the add cell is first, data index 0
        // sits at position 1.
        mAdapter.notifyItemChanged(mAdapter.hasAddFirst() ? position + 1 : position);
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The builder keeps its settings private until build, so a partly configured builder has no
     * effect on the view.
     */
    public class GridImageBuild {
        private int maxCount = -1;
        private boolean canAdd;
        private boolean addFirst;
        private ItemDecoration divider;
        private BaseGridListener<T> listener;

        /**
         * 小于等于 0 表示不限
         */
        public GridImageBuild setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public GridImageBuild setCanAdd(boolean canAdd) {
            return setCanAdd(canAdd, false);
        }

        /**
         * addFirst 为 true 时"添加"格子在最前，否则在最后
         */
        public GridImageBuild setCanAdd(boolean canAdd, boolean addFirst) {
            this.canAdd = canAdd;
            this.addFirst = addFirst;
            return this;
        }

        public GridImageBuild setGridDivider(ItemDecoration divider) {
            this.divider = divider;
            return this;
        }

        public GridImageBuild setImageListener(BaseGridListener<T> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 可在列表的每次绑定中重复调用，间距不会叠加
         */
        public void build() {
            mMaxCount = maxCount;
            mCanAdd = canAdd;
            mAddFirst = addFirst;
            mListener = listener;
            // Removing the previous decoration first keeps repeated builds from adding spacing
            // again.
            if (mDivider != null) {
                removeItemDecoration(mDivider);
            }
            mDivider = divider;
            if (divider != null) {
                addItemDecoration(divider);
            }
            // The layout manager and adapter are attached only on the first build; later builds
            // just refresh.
            if (getAdapter() == null) {
                setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
                setAdapter(mAdapter);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private class GridAdapter extends Adapter<RvBaseHolder> {

        private int showCount() {
            // With maxCount 9 and 12 items, 9 cells are shown; with no limit, all 12 are shown.
            return mMaxCount > 0 ? Math.min(mDatas.size(), mMaxCount) : mDatas.size();
        }

        private boolean hasAdd() {
            // The add cell appears only while the count is below the limit: maxCount 9 with 8
            // items shows it, and with 9 items it does not.
            return mCanAdd && (mMaxCount <= 0 || mDatas.size() < mMaxCount);
        }

        boolean hasAddFirst() {
            return mAddFirst && hasAdd();
        }

        @Override
        public int getItemCount() {
            // E.g. maxCount 9, 5 items and canAdd give 5 + 1 = 6 cells.
            return showCount() + (hasAdd() ? 1 : 0);
        }

        @NonNull
        @Override
        public RvBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(mListener.getItemLayout(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RvBaseHolder holder, int position) {
            // Shifts back by one when the add cell occupies position 0.
            int index = hasAddFirst() ? position - 1 : position;
            // The add cell is the slot before the data (index −1) or after the last shown item:
            // with 5 items and the add cell last, position 5 gives index 5 ≥ 5.
            boolean isAdd = index < 0 || index >= showCount();
            // Data cells receive their data index, and the add cell receives its adapter position.
            mListener.convert(holder, isAdd ? null : mDatas.get(index), isAdd ? position : index, isAdd);
        }
    }
}
