/*
 * Supplies map search POIs to a ListView-style widget, one row per item, with the title in
 * tv_title and the snippet in tv_desc. The list given to the constructor is stored as is, not
 * copied, so changes to it show after notifyDataSetChanged. Recycled row views are reused instead
 * of inflated again.
 */
package com.pelledor.mvpframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.pelledor.mvpframe.R;

import java.util.List;

/**
 * 地点搜索结果列表：每行显示地点名称和地址
 */
public class LocationAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiItem> mList;

    public LocationAdapter(Context context, List<PoiItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_poi, parent, false);
        }
        PoiItem poiItem = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(poiItem.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(poiItem.getSnippet());
        return convertView;
    }
}
