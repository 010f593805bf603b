/*
 * Lets the user choose where a record was made on an AMap map, and returns the choice to the
 * caller as the "address" result. mRecordAddress is the shared selection: it is seeded from the
 * incoming "address" extra, set by reverse lookup after a long press or by clicking a marker from
 * a keyword search, and checked by the header's confirm action. Typing in the keyword box requests
 * input tips, which fill the box's dropdown, and the search button runs a POI search whose results
 * are drawn as an overlay. The activity forwards its lifecycle calls to mMapView, so
 * initializeData must have assigned the view before onCreate reaches it.
 */
package com.pelledor.mvpframe.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jakewharton.rxbinding2.a.c;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.RecordAddressBean;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.map.PoiOverlay;
import com.pelledor.mvpframe.util.map.PoiUtils;

import io.reactivex.m;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 记录地点
 */
public class RecordPoiActivity extends BaseActivity implements AMap.OnMapLongClickListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener {

    private MapView mMapView;
    private AMap mAMap;

    private AutoCompleteTextView act_keyWord;
    private TextView tv_search;

    /**
     * The single text-label marker drawn by showPoiMarker; a marker click removes it before
     * reading the clicked POI.
     */
    private Marker mClickMarker;
    /**
     * The current selection; null means nothing is chosen, and confirming is then refused.
     */
    private RecordAddressBean mRecordAddress;
    private PoiUtils mPoiUtils;
    /**
     * Kept so onDestroy can end the input-tip subscription.
     */
    private io.reactivex.disposables.b mTipsDisposable;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_poi;
    }

    @Override
    protected void initializeData() {
        getHeaderUtil().setHeaderTitle("记录地点").setHeaderRightText("确定", new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A pre-filled address counts as a selection, so confirming without changes
                // returns the incoming address.
                if (mRecordAddress == null) {
                    Toasts.showToastShort("请选择记录地点");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("address", mRecordAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Absent extra leaves this null, and showPrePoi then draws nothing.
        mRecordAddress = (RecordAddressBean) getIntent().getSerializableExtra("address");

        mMapView = (MapView) findViewById(R.id.map);
        act_keyWord = (AutoCompleteTextView) findViewById(R.id.act_keyWord);
        tv_search = (TextView) findViewById(R.id.tv_search);

        // 地图
        mAMap = mMapView.getMap();
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Clears the previous label marker so at most one label shows at a time.
                if (mClickMarker != null) {
                    mClickMarker.remove();
                }

                // Only markers carrying a PoiItem object, such as those added by the search
                // overlay, update the selection; other markers leave it untouched.
                if (marker.getObject() instanceof PoiItem) {
                    PoiItem poiItem = (PoiItem) marker.getObject();

                    String snippet = poiItem.getTitle();
                    LatLonPoint point = poiItem.getLatLonPoint();
                    String province = poiItem.getProvinceName();
                    String city = poiItem.getCityName();
                    String cityCode = poiItem.getAdName();

                    StringBuilder sb = new StringBuilder();
                    sb.append(province);
                    // The city is skipped when it equals the province, so a name like
                    // province+province is avoided. For example, province "北京市" and city "北京市"
                    // give "北京市" + adName + title.
                    if (!province.equals(city))
                        sb.append(city);
                    sb.append(cityCode);
                    sb.append(snippet);

                    mRecordAddress = new RecordAddressBean();
                    mRecordAddress.setName(sb.toString());
                    mRecordAddress.setProvince(poiItem.getProvinceName());
                    // The city name is stored through setCountry.
                    mRecordAddress.setCountry(poiItem.getCityName());
                    mRecordAddress.setLatitude(point.getLatitude());
                    mRecordAddress.setLongitude(point.getLongitude());
                }
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });
        mAMap.setOnMapLongClickListener(this);

        initListener();

        // 预显示地点
        showPrePoi();

        // poi查询工具
        mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
            @Override
            public void success(RecordAddressBean addressBean) {
                hideLoading();

                mRecordAddress = addressBean;

                LatLng latLng = new LatLng(mRecordAddress.getLatitude(), mRecordAddress.getLongitude());
                showPoiMarker(latLng, addressBean.getName());
            }

            @Override
            public void fail() {
                hideLoading();
                Toasts.showToastShort("获取地址信息失败");
            }
        });
    }

    /**
     * 添加输入提示监听
     */
    private void initListener() {
        // Each emission calls getInputtips, which reads the field's current text instead of the
        // emitted value.
        com.jakewharton.rxbinding2.a.b.a(act_keyWord)
                .a(300L, TimeUnit.MILLISECONDS)   // 防抖
                .a(io.reactivex.android.b.a_2.a())
                .subscribe(new m<c>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.b d) {
                        mTipsDisposable = d;
                    }

                    @Override
                    public void onNext(c charSequence) {
                        getInputtips();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAddress();
            }
        });
    }

    /**
     * 显示 poi 点
     *
     * @param latLng 坐标
     */
    private void showPoiMarker(LatLng latLng, String name) {
        // Clearing the map removes everything, including any search overlay, before the single
        // label marker is added.
        mAMap.clear();

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);

        // The label is rendered as a TextView and converted into the marker icon, so the name
        // shows on the map without an info window. Its width is capped by the dp720_400 dimension.
        TextView textView = new TextView(getApplicationContext());
        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp720_400));
        textView.setBackgroundResource(R.drawable.custom_info_bubble);

        markerOptions.icon(BitmapDescriptorFactory.fromView(textView));
        // Stored so the next marker click can remove this label.
        mClickMarker = mAMap.addMarker(markerOptions);
    }

    /**
     * 显示原先的地址信息
     */
    private void showPrePoi() {
        if (mRecordAddress == null)
            return;

        showPoiMarker(new LatLng(mRecordAddress.getLatitude(), mRecordAddress.getLongitude()), mRecordAddress.getName());
    }

    ////////////////////////////////////////////////////////////////////////////////////////地图////////////////////////////////////////////////////////////////////////////////////////

    // 生命周期方法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mMapView is read right after super.onCreate returns, so it must already have been set by
        // initializeData during that call.
        super.onCreate(savedInstanceState);
        // 地图
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 地图
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 地图
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further input-tip requests after the activity is gone.
        if (mTipsDisposable != null) {
            mTipsDisposable.dispose();
        }
        // 地图
        mMapView.onDestroy();
    }

    //////////////////////////////////////////////////////////////////////////////////////地图处理////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 根据输入内容获取地址提示
     */
    private void getInputtips() {
        String keyword = act_keyWord.getText().toString();
        // An empty box sends no request, so the previous suggestions stay in the dropdown.
        if (TextUtils.isEmpty(keyword))
            return;
        // The second argument is an empty city string.
        InputtipsQuery inputQuery = new InputtipsQuery(keyword, "");
        Inputtips inputTips = new Inputtips(this, inputQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * 输入提示回调
     */
    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // Any code other than 1000 is ignored here, so the dropdown keeps its previous
        // suggestions.
        if (i == 1000) {
            List<String> listString = new ArrayList<>();
            for (int idx = 0; idx < list.size(); idx++) {
                listString.add(list.get(idx).getName());
            }
            // A new adapter holding the tip names replaces the old one on each result.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(),
                    R.layout.route_inputs, listString);
            act_keyWord.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    // 地图长按点击监听
    @Override
    public void onMapLongClick(LatLng latLng) {
        // The loading indicator is hidden by the success or fail callback of mPoiUtils, which also
        // updates mRecordAddress and the label on success.
        showLoading();
        mPoiUtils.getAddressName(latLng.latitude, latLng.longitude);
    }

    /**
     * 通过关键字搜索 poi
     */
    protected void searchAddress() {
        String keyword = act_keyWord.getText().toString();
        if (TextUtils.isEmpty(keyword))
            return;

        showLoading();

        // The query is kept in a field so onPoiSearched can discard answers to older searches.
        query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(10);  // 设置每页最多返回多少条
        query.setPageNum(0);    // 设置第一页

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private PoiSearch.Query query;
    private PoiResult poiResult;

    /**
     * poi 搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        hideLoading();

        if (resultCode == 1000) {
            if (poiResult == null || poiResult.getQuery() == null) {
                Toasts.showToastShort("没有搜索到结果");
                return;
            }

            // A result for a query other than the latest one is dropped silently, so an earlier
            // search cannot overwrite a newer one.
            if (!poiResult.getQuery().equals(query)) {
                return;
            }

            this.poiResult = poiResult;

            List<PoiItem> poiItems = this.poiResult.getPois();
            List<SuggestionCity> suggestionCities = this.poiResult.getSearchSuggestionCitys();
            if (poiItems != null && poiItems.size() > 0) {
                // A new result set clears the selection, so the user must click one of the result
                // markers before confirming.
                mRecordAddress = null;

                mAMap.clear();
                PoiOverlay poiOverlay = new PoiOverlay(this, mAMap, poiItems);
                // The map was just cleared, so the overlay is removed and then added again, and
                // the camera is fitted to all of its markers.
                poiOverlay.removeFromMap();
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();

                return;
            } else if (suggestionCities != null) {
                int suggestionSize = suggestionCities.size();
            }
        } else {
            // Any result code other than 1000 is reported as a failed search.
            Toasts.showToastShort("搜索失败");
            return;
        }
        Toasts.showToastShort("没有搜索到结果");
    }

    /**
     * poi条目 查询回调
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
