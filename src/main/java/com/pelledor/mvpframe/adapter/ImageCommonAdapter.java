/*
 * Base for image-grid adapters that holds the context, data list and inflater. It returns items in
 * reverse list order and chooses the cell layout by view type before leaving the binding to
 * convert.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelledor.mvpframe.R;

import java.util.List;

public abstract class ImageCommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    public ImageCommonAdapter(Context context, List<T> mDatas) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    @Override
    public T getItem(int position) {
        // Position counts from the end of the list. For example, with 5 items position 0 returns
        // index 4 and position 4 returns index 0.
        return mDatas.get(mDatas.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * TYPE_1 maps to the show-picture layout. Any other type value falls back to the take-picture
     * layout.
     */
    protected  ViewHolder getViewHolder(int position, View convertView, ViewGroup parent, int itype) {
        int layoutId = 0;
        switch (itype) {
            case TYPE_1:
                layoutId = R.layout.item_getphoto_showpicture;
                break;
            default:
                layoutId = R.layout.item_getphoto_takepicture;
                break;
        }
        return ViewHolder.get(mContext, convertView, parent, layoutId, position);
    }

    public abstract void convert(ViewHolder holder, T t, int itype);
}
