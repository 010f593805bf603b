/*
 * Shows an AMap map of sighting records for the visible area and a detail panel for a tapped
 * record. onActivityCreated wires the click listeners, the map helper and the presenter, then
 * starts the permission and GPS check that leads to a self-location fix. Each finished camera move
 * at zoom 10 or more may ask FindPresenter for records inside the visible bounds, filtered by
 * mBiologyName. The presenter answers through findSuc, which either replaces or appends markers.
 * The lifecycle overrides forward to GdMapUtils, so they depend on onActivityCreated having built
 * it.
 */
package com.pelledor.mvpframe.ui.find;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.VisibleRegion;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.pelledor.mvpframe.core.view.FindView;
import com.pelledor.mvpframe.presenter.FindPresenter;
import com.pelledor.mvpframe.util.GdMapUtils;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.List;

public class FindedFragment2 extends BaseFragment implements FindView, AMap.OnMyLocationChangeListener {
    private static final String TAG = "FindedFragment";
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    @BindView(R.id.tv_search_content)
    TextView tvSearchContent;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;
    @BindView(R.id.rl_hot)
    RelativeLayout rl_hot;
    @BindView(R.id.mapview)
    TextureMapView mMapView;

    @BindView(R.id.lay_biolgy_view)
    View lay_biolgy_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_biology_group)
    TextView tv_biology_group;

    private AMap mAMap;
    /**
     * Refreshed on every location change and shown as the snippet of a marker that carries no
     * attached object.
     */
    private String mCurrentAddress;
    private GdMapUtils mMapUtils;
    private FindPresenter mFindPresenter;
    private LatLonPoint myLocationPoint;
    /**
     * Species filter sent with each request; the empty string means no filter, and the location,
     * clean and search-clear actions reset it to that.
     */
    private String mBiologyName = "";
    /**
     * Records currently drawn while results lack a count, used to skip duplicates when appending;
     * it is emptied whenever count-style results arrive.
     */
    private List<FindEntity> mGoFindList = new ArrayList<FindEntity>();
    /**
     * Stays false until the first location fix; until then, camera moves outside count mode fetch
     * nothing.
     */
    private boolean isInitLoc = false;
    /**
     * Zoom at the last handled camera move; reset to 0 when zooming out below 10, so the next move
     * at 10 or more counts as a zoom change.
     */
    private float mZoom = 0;
    /**
     * -1 before any result, 1 after results whose first record has an empty count, 0 after results
     * that carry counts.
     */
    private float mType = -1;
    /**
     * Visible region at the last handled move; null below zoom 10, which disables the zoom-in
     * shortcut.
     */
    private VisibleRegion mOlderRegion;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_finded);
        mMapView.onCreate(savedInstanceState);
        initListener();
        initMap();
        mFindPresenter = new FindPresenter(this);
        getLocationPermisson();
    }

    private void initListener() {
        rl_hot.setOnClickListener(noDoubleClickListener);
        iv_go_location.setOnClickListener(noDoubleClickListener);
        ll_look.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
        ivClean.setOnClickListener(noDoubleClickListener);
        // Tapping the panel's backdrop closes it; taps on ll_content get the separate listener set
        // in showFindPop.
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });

    }

    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mMapUtils = new GdMapUtils(getActivity(), mMapView);
        mMapUtils.setMapListener(new GdMapUtils.GdMapListener() {
            @Override
            public void markerClick(Marker marker) {
                // Records drawn by the helper carry a FindEntity; the user's own marker carries
                // none.
                Object bean = marker.getObject();
                if (bean instanceof FindEntity) {
                    FindEntity entity = (FindEntity) bean;
                    showFindPop(entity);
                } else if (bean == null) {//无附带数据的覆盖物：切换地址信息窗
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    } else {
                        marker.setSnippet(mCurrentAddress);
                        marker.showInfoWindow();
                    }
                }
            }

            @Override
            public void mapMoveFinish(CameraPosition cameraPosition, float zoom) {
                // Below zoom 10 all markers are dropped. Coming back to zoom 12 then gives
                // Float.compare(0, 12) != 0 with mOlderRegion null, so the list is fetched again
                // with clearing.
                if (zoom < 10) {
                    mZoom = 0;
                    mOlderRegion = null;
                    mMapUtils.clearMarkers();
                } else {
                    boolean isZoomRider = false;
                    VisibleRegion region = mMapUtils.getVisibleRegion();
                    // With count-style data, every move (pans included) fetches again and replaces
                    // all markers.
                    if (mType == 0) {
                        mZoom = zoom;
                        mOlderRegion = region;
                        getFindBiologyList(true);
                    } else {
                        if (Float.compare(mZoom, zoom) != 0) {//缩放大小改变
                            isZoomRider = true;
                            // When zooming in (say 12 to 14), the new bounds lie inside the old
                            // ones, so the markers already drawn cover them and no request is
                            // made.
                            if (mOlderRegion != null
                                    && mOlderRegion.latLngBounds.contains(region.latLngBounds)) {//缩放大小改变，并且是放大操作
                                mZoom = zoom;
                                mOlderRegion = region;
                                return;
                            }
                        }
                        // A pan at the same zoom fetches without clearing and appends; a zoom out
                        // fetches with clearing.
                        mZoom = zoom;
                        mOlderRegion = region;
                        if (isInitLoc) {
                            getFindBiologyList(isZoomRider);
                        }
                    }
                }
            }
        });
    }

    private void getMyLocation() {
        mMapUtils.showSelfLocation(this);
    }

    /**
     * Casts the host to BaseActivity to request fine location and storage access. Once they are
     * granted, it starts self-location if location services are on. Otherwise "是" only closes the
     * dialog, and "否" opens the system location settings under request 1002, whose return runs
     * this check again.
     */
    private void getLocationPermisson() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                boolean isLocEnabled = Utils.isLocationEnabled(getActivity());
                if (isLocEnabled) {
                    getMyLocation();
                } else {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("GPS定位是否已经打开?")
                            .setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(i, 1002);
                                }
                            }).show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * isRider clears the current markers before the request, and it is also passed to the
     * presenter with the region and mZoom. The center is the midpoint of the bounds: NE (31, 122)
     * and SW (30, 121) give (30.5, 121.5).
     */
    private void getFindBiologyList(boolean isRider) {
        if (isRider) {
            mMapUtils.clearMarkers();
        }
        VisibleRegion region = mMapUtils.getVisibleRegion();
        LatLngBounds latLngBounds = region.latLngBounds;
        LatLng northeast = latLngBounds.northeast;
        LatLng southwest = latLngBounds.southwest;
        double centerLatitude = (northeast.latitude + southwest.latitude) / 2;
        double centerLongitude = (northeast.longitude + southwest.longitude) / 2;
        LatLng centerLatLng = new LatLng(centerLatitude, centerLongitude);
        mFindPresenter.getFindList(centerLatLng, northeast, southwest, mBiologyName,
                isRider, region, mZoom);
    }

    /**
     * The ll_content listener is rebound on each call, so the detail screen opens for the record
     * tapped last. A null entity shows the panel with whatever text it held before.
     */
    private void showFindPop(final FindEntity entity) {
        lay_biolgy_view.setVisibility(View.VISIBLE);
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaikeActivity.startFindResultActivity(getActivity(), entity);
            }
        });
        if (entity != null) {
            String names = entity.getSpecies_cn();
            // A record with no Chinese species name shows a fixed placeholder instead.
            if (TextUtils.isEmpty(names)) {
                tv_name.setText("未鉴别");
            } else {
                tv_name.setText(entity.getSpecies_cn());
            }
            tv_name_2.setText(entity.getSpecies());
            tv_biology_group.setText(entity.getGroupName_C());
            String nickName = entity.getNickname();
            String time = entity.getDtime();
            // Nickname and time are joined without a separator, and either can be missing: "ab"
            // and "cd" give "abcd", and a null nickname with time "cd" gives "cd".
            if (TextUtils.isEmpty(nickName)) nickName = "";
            if (!TextUtils.isEmpty(time)) nickName += time;
            tv_time.setText(nickName);
            String image_url = entity.getMediapath();
            // Records without a media path, and failed loads, show the pictures_no resource.
            if (!TextUtils.isEmpty(image_url)) {
                GlideImageLoadUtils.loadImage(image, image_url, R.mipmap.pictures_no);
            } else {
                image.setImageResource(R.mipmap.pictures_no);
            }
        }
    }

    /**
     * One listener is shared by five views and dispatches on the view id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                // Drops the filter and reloads the current view, replacing all markers.
                case R.id.iv_go_location:
                    mBiologyName = "";
                    tvSearchContent.setText(mBiologyName);
                    getFindBiologyList(true);
                    break;
                case R.id.ll_look://搜索框
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivityForResult(intent, 1001);
                    break;
                // Drops the filter text but makes no request here; it only asks the helper to
                // refresh the user's location.
                case R.id.iv_my_location:
                    mBiologyName = "";
                    tvSearchContent.setText(mBiologyName);
                    mMapUtils.refreshMyLocation();
                    break;
                case R.id.rl_hot:
                    startActivity(new Intent(getActivity(), HotBiologyActivity.class));
                    break;
                case R.id.iv_clean:
                    if (mBiologyName != null) {
                        mBiologyName = "";
                        tvSearchContent.setText(mBiologyName);
                        getFindBiologyList(true);//刷新地图中覆盖物
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, except a return from the settings screen opened
        // with 1002.
        if (resultCode != Activity.RESULT_OK && requestCode != 1002) return;
        switch (requestCode) {
            case 1001://搜索界面返回
                // The search screen reports 1 for a place (recenter on its point), 2 for a species
                // filter, and 3 for clearing it; any other value does nothing.
                int type = data.getIntExtra("type", 0);
                if (type == 1) {//地点
                    PoiItem location = (PoiItem) data.getParcelableExtra("location");
                    if (location != null) {
                        LatLonPoint point = location.getLatLonPoint();
                        mMapUtils.moveCenter(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                } else if (type == 2) {//搜索
                    String biologyName = data.getStringExtra("biology");
                    if (TextUtils.isEmpty(biologyName)) {
                        mBiologyName = "";
                    } else {
                        mBiologyName = biologyName;
                    }
                    tvSearchContent.setText(mBiologyName);
                    getFindBiologyList(true);
                } else if (type == 3) {//清除
                    mBiologyName = "";
                    tvSearchContent.setText(mBiologyName);
                    getFindBiologyList(true);//刷新地图中覆盖物
                }
                break;
            // Runs even without RESULT_OK, so whatever GPS state the user leaves in settings is
            // checked again.
            case 1002:
                getLocationPermisson();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only this callback checks for null; onResume, onPause and onDestroy call the helper
        // directly.
        if (mMapUtils != null) {
            mMapUtils.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapUtils.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapUtils.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapUtils.onDestroy();
    }

    @Override
    public void findSuc(LatLng centerLatLng, List<FindEntity> data, boolean isRider, VisibleRegion region) {
        // A null or empty result returns early and leaves the existing markers as they are.
        if (data == null || data.size() == 0) {
            return;
        }
        //count 为空与不为空的数据分为两类
        boolean isMyMarker = TextUtils.isEmpty(data.get(0).getCount());
        float type = isMyMarker ? 1 : 0;
        // When the kind changes, all markers are replaced, and mGoFindList is refilled only for
        // count-less records.
        if (mType != type) {//数据类型与上次不同时重新设置覆盖物
            mGoFindList.clear();
            if (type == 1) mGoFindList.addAll(data);
            mMapUtils.setMarkerViews(data);
        } else {
            if (type == 0) {
                mGoFindList.clear();
                mMapUtils.setMarkerViews(data);
            } else {//整合新得到的和已经存在的数据
                // Results of a clearing request replace both the markers and the list.
                if (isRider) {
                    mGoFindList.clear();
                    mGoFindList.addAll(data);
                    mMapUtils.setMarkerViews(data);
                } else {
                    //去除已经存在于覆盖物中的数据
                    for (int i = data.size() - 1; i >= 0; i--) {
                        FindEntity entry = (FindEntity) data.get(i);
                        for (FindEntity beanService : mGoFindList) {
                            if (entry.getId().equals(beanService.getId())) {
                                data.remove(entry);
                            }
                        }
                    }
                    mGoFindList.addAll((data));
                    mMapUtils.addMarkerViews(data);
                }
            }
        }
        // Set last so that the checks above compare against the previous batch's kind.
        mType = type;
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Stores the fix in the shared Constant.location and centers the map on every update, not
        // only the first.
        Constant.location = location;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        myLocationPoint = new LatLonPoint(latitude, longitude);
        mCurrentAddress = ((Inner_3dMap_location) location).getAddress();
        isInitLoc = true;
        mMapUtils.moveCenter(new LatLng(latitude, longitude));
    }

    @Override
    public void findDetailSuc(FindDetailEntity entity) {

    }
}
