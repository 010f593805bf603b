/*
 * Backs a RecyclerView with one layout and a list the adapter owns. The view type returned for
 * every row is the layout id, onCreateViewHolder inflates that id into an RvBaseHolder, and
 * onBindViewHolder hands the row's item to the subclass's convert. Every mutator changes the list
 * and then calls notifyDataSetChanged, so the whole list is rebound instead of single rows being
 * animated.
 */
package com.galsalix.common.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器。数据存在适配器自己的列表中，setDatas/addDatas 复制传入的元素。
 */
public abstract class RvBaseAdapter<T> extends RecyclerView.Adapter<RvBaseHolder> {
    private int mLayoutId;
    private List<T> mDatas = new ArrayList<>();

    public RvBaseAdapter(int layoutId) {
        this.mLayoutId = layoutId;
    }

    public abstract void convert(RvBaseAdapter adapter, RvBaseHolder holder, T item, int position);

    /**
     * 视图类型即布局 id，onCreateViewHolder 按它加载布局
     */
    @Override
    public int getItemViewType(int position) {
        return mLayoutId;
    }

    @NonNull
    @Override
    public RvBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a layout resource id here because getItemViewType returns one, so a subclass
        // that overrides getItemViewType must still return a valid layout id.
        return new RvBaseHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RvBaseHolder holder, int position) {
        convert(this, holder, getData(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getData(int position) {
        return mDatas.get(position);
    }

    public List<T> getDatas() {
        // Returns the live list, not a copy, so changing it directly does not call
        // notifyDataSetChanged and the view is not told.
        return mDatas;
    }

    public int size() {
        return mDatas.size();
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addDatas(int index, List<T> datas) {
        mDatas.addAll(index, datas);
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        mDatas.remove(position);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        // Removes only the first element that equals data; if none matches, nothing changes but
        // the adapter is still notified.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    /**
     * 移除 index 及其之后的所有数据
     */
    public void removeMoreData(int index) {
        // subList(index, size).clear() removes the whole tail in one call: with 5 items and index
        // 2, items 2, 3 and 4 go and 2 remain. An index equal to size removes nothing, and an
        // index above size throws IndexOutOfBoundsException.
        mDatas.subList(index, mDatas.size()).clear();
        notifyDataSetChanged();
    }
}
