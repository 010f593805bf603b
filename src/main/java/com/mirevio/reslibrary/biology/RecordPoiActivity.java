/*
 * A map screen where the user chooses a place and returns it as a RecordAddressBean under
 * "address". A selection can come from three sources: an address passed in the starting intent is
 * drawn at start, a long press is resolved by PoiUtils into an address and a label marker, and
 * tapping a marker from a keyword POI search builds the address from that POI. Typing in the
 * keyword box requests input tips after a 300 ms debounce to fill the autocomplete. The search
 * button runs a POI search whose results replace every marker and clear the selection. The
 * activity's lifecycle callbacks are forwarded to the MapView.
 */
package com.mirevio.reslibrary.biology;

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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.Toasts;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.mirevio.maplibrary.PoiOverlay;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.reslibrary.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordPoiActivity extends BaseActivity implements
        AMap.OnMapLongClickListener,
        Inputtips.InputtipsListener,
        PoiSearch.OnPoiSearchListener {

    private MapView mMapView;
    private AMap mAMap;
    private Marker mClickMarker;

    private AutoCompleteTextView act_keyWord;
    private TextView tv_search;
    private PoiResult poiResult; // poi返回的结果
    private PoiSearch.Query query;// Poi查询条件类


    /**
     * This holds the current selection; null means nothing is chosen, and the confirm button
     * refuses to finish.
     */
    private RecordAddressBean mRecordAddress;
    private PoiUtils mPoiUtils;
    private Disposable mTextChangeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is dereferenced here, so it must already be assigned by the time super.onCreate
        // returns.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_record_poi;
    }

    @Override
    protected void initializeData() {
        // Confirm shows a toast when nothing is chosen. Otherwise it finishes with RESULT_OK and
        // the address.
        getHeaderUtil().setHeaderTitle("地点选择")
                .setHeaderRightText("确定", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mRecordAddress == null) {
                            Toasts.showToastShort(RecordPoiActivity.this, "请选择记录地点");
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("address", mRecordAddress);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        // This may be null when the caller passes no address, and showPrePoi then draws nothing.
        mRecordAddress = (RecordAddressBean) getIntent().getSerializableExtra("address");
        mMapView = (MapView) findViewById(R.id.map);
        act_keyWord = (AutoCompleteTextView) findViewById(R.id.act_keyWord);
        tv_search = (TextView) findViewById(R.id.tv_search);
        mAMap = mMapView.getMap();
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers carrying a PoiItem update the selection. The name is province, then
                // city only if it differs, then district and title. For example, province "P",
                // city "C", district "D" and title "T" give "PCDT", while city "P" gives "PDT".
                // Returning false keeps the map's default click handling.
                if (marker.getObject() instanceof PoiItem) {
                    PoiItem poiItem = (PoiItem) marker.getObject();
                    String title = poiItem.getTitle();
                    LatLonPoint point = poiItem.getLatLonPoint();
                    String provinceName = poiItem.getProvinceName();
                    String cityName = poiItem.getCityName();
                    String adName = poiItem.getAdName();
                    StringBuilder sb = new StringBuilder();
                    sb.append(provinceName);
                    if (!provinceName.equals(cityName)) {
                        sb.append(cityName);
                    }
                    sb.append(adName).append(title);
                    mRecordAddress = new RecordAddressBean();
                    mRecordAddress.setName(sb.toString());
                    mRecordAddress.setProvince(poiItem.getProvinceName());
                    mRecordAddress.setCountry(poiItem.getCityName());
                    mRecordAddress.setLatitude(point.getLatitude());
                    mRecordAddress.setLongitude(point.getLongitude());
                }
                return false;
            }
        });
        mAMap.setOnMapLongClickListener(this);
        initListener();
        showPrePoi();
        mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
            @Override
            public void success(RecordAddressBean recordAddressBean) {
                // On success the resolved address becomes the selection and is drawn as a marker.
                // On failure the previous selection is kept and a toast is shown.
                hideLoading();
                mRecordAddress = recordAddressBean;
                LatLng latLng = new LatLng(mRecordAddress.getLatitude(), mRecordAddress.getLongitude());
                showPoiMarker(latLng, recordAddressBean.getName());
            }

            @Override
            public void fail() {
                hideLoading();
                Toasts.showToastShort(RecordPoiActivity.this, "获取地址信息失败");
            }
        });
    }


    private void initListener() {

        RxTextView.textChangeEvents(act_keyWord)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mTextChangeDisposable = d;
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Each debounced change issues a new asynchronous tips request; the answer
                        // arrives in onGetInputtips.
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
     * 输入提示
     */
    private void getInputtips() {
        String newText = act_keyWord.getText().toString();
        // Empty text sends no request, so the previous suggestions stay attached.
        if (TextUtils.isEmpty(newText)) {
            return;
        }
        InputtipsQuery inputTipsQuery = new InputtipsQuery(newText, "");
        Inputtips inputTips = new Inputtips(this, inputTipsQuery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    protected void searchAddress() {
        final String keyWord = act_keyWord.getText().toString();
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        showLoading();
        // The query is stored in a field so onPoiSearched can drop answers to older searches. It
        // asks for the first page, at most 10 items.
        query = new PoiSearch.Query(keyWord, "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiItem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = null;
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            throw new RuntimeException(e);
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void showPrePoi() {
        if (mRecordAddress == null) {
            return;
        }
        // The previous selection is drawn and the camera is centered on it.
        LatLng latLng = new LatLng(mRecordAddress.getLatitude(), mRecordAddress.getLongitude());
        showPoiMarker(latLng, mRecordAddress.getName());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    private void showPoiMarker(LatLng latLng, String title) {
        // Clearing first removes every overlay, so at most one label marker remains. The label is
        // a TextView rendered into the marker icon, with its width capped by the dp720_400
        // dimension.
        mAMap.clear();
        MarkerOptions otMarkerOptions = new MarkerOptions();
        otMarkerOptions.position(latLng);
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp720_400));
        textView.setBackgroundResource(R.drawable.custom_info_bubble);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(textView);
        otMarkerOptions.icon(descriptor);
        mClickMarker = mAMap.addMarker(otMarkerOptions);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTextChangeDisposable != null) {
            // The text-change stream is stopped before the map view is destroyed.
            mTextChangeDisposable.dispose();
        }
        mMapView.onDestroy();
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Only code 1000 rebuilds the dropdown, listing tip names in the order returned. Any other
        // code leaves the old suggestions.
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    R.layout.route_inputs, listString);

            act_keyWord.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Loading is hidden before any check, so every response ends the spinner.
        hideLoading();
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A response whose query isn't the latest one is silently ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // New results clear the selection and the old markers, so the user must
                        // tap one of the new POI markers to choose.
                        mRecordAddress = null;
                        mAMap.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(this, mAMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        Toasts.showToastShort(this, "没有搜索到结果");
                    } else {
                        Toasts.showToastShort(this, "没有搜索到结果");
                    }
                }
            } else {
                Toasts.showToastShort(this, "没有搜索到结果");
            }
        } else {
            Toasts.showToastShort(this, "搜索失败");
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Loading stays visible until PoiUtils calls success or fail, and both of those hide it.
        showLoading();
        mPoiUtils.getAddressName(latLng.latitude, latLng.longitude);
    }
}
