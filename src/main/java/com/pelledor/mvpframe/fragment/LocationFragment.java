/*
 * Lists place search results and passes the tapped one back to its host. The host pushes results
 * in through startSearch, which replaces the contents of the list the adapter reads and redraws
 * it. A tap looks up the same list by position and hands the item to
 * SearchActivity.returnSearchPoi.
 */
package com.pelledor.mvpframe.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.SearchActivity;
import com.pelledor.mvpframe.adapter.LocationAdapter;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.listener.NoDoubleOnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 该页面功能： 地址搜索页面
 */
public class LocationFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;

    private LocationAdapter locationAdapter;
    /**
     * The adapter holds this same list, so startSearch changes it in place.
     */
    private List<PoiItem> list = new ArrayList<>();

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            v.getId();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_location);
        init();
        initAdapter();
    }

    private void initAdapter() {
        locationAdapter = new LocationAdapter(getActivity(), list);
        listview.setAdapter(locationAdapter);
        // The host activity must be a SearchActivity, or the cast throws on tap.
        listview.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onNoDoubleClick(AdapterView<?> parent, View view, int position, long id) {
                ((SearchActivity) getActivity()).returnSearchPoi(list.get(position));
            }
        });
    }

    private void init() {
        getArguments();
    }

    /**
     * Works only after onActivityCreated has created the adapter, and throws if called earlier.
     * Each call discards the previous results.
     */
    public void startSearch(PoiResult result) {
        list.clear();
        list.addAll(result.getPois());
        locationAdapter.notifyDataSetChanged();
    }
}
