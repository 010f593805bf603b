/*
 * Shows POI search results in a list and hands the tapped POI back to the hosting SearchActivity.
 * The host feeds results through startSearch, which refills the list shared with the adapter. It
 * must be called after onActivityCreated has built the adapter.
 */
package com.pelledor.mvpframe.ui.record;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.listener.NoDoubleOnItemClickListener;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.adapter.LocationAdapter;
import com.pelledor.mvpframe.ui.find.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表fragment
 */
public class LocationFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;
    private List<PoiItem> list = new ArrayList<>();
    private LocationAdapter locationAdapter;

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
        // NoDoubleOnItemClickListener filters rapid repeat taps. The cast requires the fragment to
        // sit inside a SearchActivity, and the index reads the same list the adapter displays.
        listview.setOnItemClickListener(new NoDoubleOnItemClickListener() {
            @Override
            public void onNoDoubleClick(AdapterView<?> adapterView, View view, int i, long l) {
                ((SearchActivity) getActivity()).returnSearchPoi(list.get(i));
            }
        });
    }



    private void init() {
        Bundle bundle = getArguments();
    }

    /**
     * Clears and refills the list object given to the adapter rather than replacing it, then
     * notifies the adapter so the rows redraw.
     */
    public void startSearch(PoiResult result) {
        list.clear();
        list.addAll(result.getPois());
        locationAdapter.notifyDataSetChanged();

    }

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                default:
                    break;
            }
        }
    };
}
