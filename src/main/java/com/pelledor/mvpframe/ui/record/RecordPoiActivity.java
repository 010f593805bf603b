/*
 * Lets the user pick a record address on an AMap map and returns it to the caller. The chosen
 * address is held in mRecordAddress and can come from four places. It may start from the "address"
 * extra, be set by reverse-geocoding a long-pressed point through PoiUtils, be rebuilt from a
 * tapped POI marker after a keyword search, or be cleared when a new search shows results. Typing
 * in the keyword box fetches suggestion tips after a 300 ms pause. The header's confirm button
 * sends mRecordAddress back with RESULT_OK, but only once one is set. The MapView gets each
 * lifecycle call of the activity forwarded to it.
 */
package com.pelledor.mvpframe.ui.record;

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
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.pelledor.mvpframe.R;
import com.galsalix.common.base.BaseActivity;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.util.Toasts;
import com.mirevio.maplibrary.PoiOverlay;
import com.pelledor.mvpframe.util.map.PoiUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecordPoiActivity extends BaseActivity implements AMap.OnMapLongClickListener, Inputtips.InputtipsListener,
        PoiSearch.OnPoiSearchListener {

    private MapView mMapView;
    private AutoCompleteTextView act_keyWord;
    private TextView tv_search;

    private AMap mAMap;
    private PoiUtils mPoiUtils;
    private Marker mClickMarker;

    private RecordAddressBean mRecordAddress;
    private PoiResult poiResult;
    private PoiSearch.Query query;
    private Disposable mTipsDisposable;

    @Override
    protected int getLayout() {
        return R.layout.activity_record_poi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView needs its host's lifecycle calls forwarded, starting with onCreate and
        // the saved bundle.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeData() {
        getHeaderUtil()
                .setHeaderTitle("记录地点")
                .setHeaderRightText("确定", new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                        // Confirm is refused while no address is chosen, for example right after a
                        // search result cleared it.
                        if (mRecordAddress == null){
                            Toasts.showToastShort("请选择记录地点");
                            return;
                        }

                        Intent intent = new Intent();
                        intent.putExtra("address", mRecordAddress);
                        setResult(RESULT_OK,intent);
                        finish();

                    }
                });

        // May be null when the caller passed no address; showPrePoi then draws nothing.
        mRecordAddress = (RecordAddressBean) getIntent().getSerializableExtra("address");

        // 显示地图
        mMapView = findViewById(R.id.map);
        act_keyWord = findViewById(R.id.act_keyWord);
        tv_search = findViewById(R.id.tv_search);

        mAMap = mMapView.getMap();
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Only the single bubble marker from showPoiMarker is tracked, so a tap on any
                // marker removes it.
                if (mClickMarker != null) {
                    mClickMarker.remove();
                }

                Object object = marker.getObject();
                // Only markers carrying a PoiItem, such as search results, turn a tap into a new
                // address; other markers just remove the bubble.
                if (object instanceof PoiItem) {
                    PoiItem poiItem = (PoiItem) object;

                    String poiName = poiItem.getTitle();
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    String provinceName = poiItem.getProvinceName();
                    String cityName = poiItem.getCityName();
                    String adName = poiItem.getAdName();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(provinceName);
                    // Province and city are joined with no separator, and a province equal to its
                    // city appears once. For example, province P, city P, district D and title T
                    // give "PDT". provinceName must be non-null.
                    if (!provinceName.equals(cityName)) {
                        stringBuilder.append(cityName);
                    }

                    stringBuilder.append(adName).append(poiName);

                    mRecordAddress = new RecordAddressBean();

                    mRecordAddress.setName(stringBuilder.toString());
                    mRecordAddress.setProvince(poiItem.getProvinceName());
                    mRecordAddress.setCountry(poiItem.getCityName());
                    mRecordAddress.setLatitude(latLonPoint.getLatitude());
                    mRecordAddress.setLongitude(latLonPoint.getLongitude());
                }

                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs.
                return false;
            }
        });

        mAMap.setOnMapLongClickListener(this);

        initListener();

        showPrePoi();

        // Handles the reverse-geocode results started by onMapLongClick. Both branches hide the
        // loading that call showed. Success replaces the address and draws its bubble.
        mPoiUtils = new PoiUtils(this, new PoiUtils.SearchCallback() {
            @Override
            public void success(RecordAddressBean entity) {

                hideLoading();

                mRecordAddress = entity;

                LatLng latLng = new LatLng(mRecordAddress.getLatitude(), mRecordAddress.getLongitude());

                showPoiMarker(latLng, entity.getName());
            }

            @Override
            public void fail() {
                hideLoading();
                Toasts.showToastShort("获取地址信息失败");
            }
        });
    }

    private void initListener() {
        // The text box is watched with a 300 ms debounce, so tips are requested only once typing
        // pauses. Results come back on the main thread because getInputtips reads the view. The
        // subscription is kept so onDestroy can dispose it.
        RxTextView.textChangeEvents(act_keyWord)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TextViewTextChangeEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mTipsDisposable = d;
                    }

                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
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


    private void getInputtips() {
        String newText = act_keyWord.getText().toString();
        // Blank text sends no tip request, including the initial empty value.
        if (TextUtils.isEmpty(newText)) {
            return;
        }

        InputtipsQuery inputtipsQuery = new InputtipsQuery(newText, "");

        Inputtips inputTips = new Inputtips(this, inputtipsQuery);
        inputTips.setInputtipsListener(this);
        // The request runs asynchronously, and its result arrives in onGetInputtips.
        inputTips.requestInputtipsAsyn();
    }

    protected void searchAddress() {

        String newText = act_keyWord.getText().toString();
        if (TextUtils.isEmpty(newText)) {
            return;
        }

        showLoading();

        // The query is kept in a field so onPoiSearched can ignore results from an earlier search.
        // Only the first page of up to 10 POIs is requested.
        query = new PoiSearch.Query(newText, "", "");
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页

        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        search.searchPOIAsyn();// 异步搜索
    }

    /**
     * 展示默认的 POI
     */
    private void showPrePoi() {
        // Nothing is drawn when no initial address was passed.
        if (mRecordAddress == null) {
            return;
        }

        LatLng latLng = new LatLng(mRecordAddress.getLatitude(), mRecordAddress.getLongitude());

        showPoiMarker(latLng, mRecordAddress.getName());
    }

    private void showPoiMarker(LatLng latLng, String name) {
        // Clearing the map first leaves only this one bubble marker on it, and drops any search
        // result markers.
        mAMap.clear();

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);

        //带气泡效果，可点击
        TextView textView = new TextView(getApplicationContext());

        textView.setText(name);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The bubble's text width is capped by a dimension resource, so long names wrap inside the
        // bubble.
        textView.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.dp720_400));
        textView.setBackgroundResource(R.drawable.custom_info_bubble);

        markerOption.icon(BitmapDescriptorFactory.fromView(textView));

        // Kept so the next POI marker tap can remove this bubble.
        mClickMarker = mAMap.addMarker(markerOption);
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
        // Stops the debounced text watcher so no more tip requests start after the activity is
        // destroyed.
        if (mTipsDisposable != null) {
            mTipsDisposable.dispose();
        }
        mMapView.onDestroy();
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            // The list of tip names becomes a new adapter for the autocomplete box on every
            // response.
            List<String> listString = new ArrayList<>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.route_inputs, listString);
            act_keyWord.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Loading is hidden before any checks, so every search callback ends it, even one for an
        // earlier query.
        hideLoading();

        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results for any query other than the latest one are dropped without a message.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {
                        // The old choice is cleared, so the user must tap one of the new result
                        // markers before confirming.
                        mRecordAddress = null;
                        mAMap.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(this, mAMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();

                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        Toasts.showToastShort("没有搜索到结果");
                    } else {
                        Toasts.showToastShort("没有搜索到结果");
                    }
                }
            } else {
                Toasts.showToastShort("没有搜索到结果");
            }
        } else {
            Toasts.showToastShort("搜索失败");
        }
    }

    /**
     * 单个 POI
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMapLongClick(LatLng latLng) {

        // The loading shown here is hidden by the PoiUtils success or fail callback.
        showLoading();
        mPoiUtils.getAddressName(latLng.latitude, latLng.longitude);
    }
}
