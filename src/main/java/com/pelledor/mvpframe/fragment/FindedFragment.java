/*
 * Map screen on AMap that finds the user's position, asks FindPresenter for records found inside
 * the visible map area, and draws them as markers that open a detail overlay. onActivityCreated
 * binds the layout, starts the map view, wires buttons and map listeners, creates the presenter
 * and then starts the location permission flow. Each finished camera move goes through
 * getMapVisibleRegion, which computes the area's center and north-east corner and queries the
 * presenter; results come back through findSuc, which stores them and redraws markers. The search
 * screen returns a place and a name filter through onActivityResult. The map view's lifecycle
 * calls are forwarded from the fragment's own.
 */
package com.pelledor.mvpframe.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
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
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.activity.BaikeActivity;
import com.pelledor.mvpframe.activity.HotBiologyActivity;
import com.pelledor.mvpframe.activity.SearchActivity;
import com.pelledor.mvpframe.activity.base.BaseActivity;
import com.pelledor.mvpframe.bean.FindEntity;
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.core.view.FindView;
import com.pelledor.mvpframe.fragment.base.BaseFragment;
import com.pelledor.mvpframe.listener.NoDoubleClickListener;
import com.pelledor.mvpframe.manager.Constant;
import com.pelledor.mvpframe.presenter.FindPresenter;
import com.pelledor.mvpframe.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;
import com.pelledor.mvpframe.util.map.AMapUtil;
import com.pelledor.mvpframe.util.map.GdMapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * FindedFragment
 */
public class FindedFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, FindView {

    private static final String TAG = "FindedFragment";

    /**
     * 地图的view
     */
    @BindView(R.id.activity_main)
    RelativeLayout activity_main;
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;
    @BindView(R.id.rl_hot)
    RelativeLayout rl_hot;
    /**
     * 地图
     */
    @BindView(R.id.mapview)
    TextureMapView mMapView;
    /**
     * 高德地图类
     */
    private AMap mAMap;
    /**
     * 地图控制类 改变缩放比例 拖动一定距离刷新界面
     */
    private GdMapUtils mMapUtils;
    /**
     * 搜索返回的位置经纬度
     */
    private LatLonPoint latLonPoint;
    /**
     * 用户自己的地址原点
     */
    private LatLonPoint myLocationPoint;
    private FindPresenter mFindPresenter;
    private List<HotResult> hotList = new ArrayList<>();

    /**
     * Name filter sent with every query. The search screen sets it; the current-area button and
     * every location update reset it to "", which queries without a filter.
     */
    private String mBiologyName = "";
    /**
     * False while the camera zoom is below 10; getMapVisibleRegion then returns at once, so no
     * query is sent.
     */
    private boolean isCanSearch = true;
    /**
     * Whether the markers of mGoFindList are on the map; a zoom-out below 10 clears them and sets
     * this false, so zooming back in re-adds the stored list.
     */
    private boolean isShow = true;
    /**
     * Set by each location update; the next camera change then searches without the move threshold
     * and clears it.
     */
    private boolean isSelfLoc = false;

    /**
     * 重叠的popuwindow
     */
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

    /**
     * 地图移动控制
     */
    private List<FindEntity> mGoFindList;
    /**
     * Center of the last query, handed back in findSuc; getMapVisibleRegion measures camera moves
     * against it to decide whether a new query is needed.
     */
    private LatLng mCenterlatLng;

    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_hot:
                    startActivity(new Intent(getActivity(), HotBiologyActivity.class));
                    break;
                //搜索当前地图区域
                case R.id.iv_go_location:
                    // Clearing the filter makes the current-area search return all records, not
                    // only those matching the last searched name.
                    mBiologyName = "";
                    getMapVisibleRegion(false);
                    break;
                //查找
                case R.id.ll_look:
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    // The reply is handled under request code 1001 in onActivityResult.
                    startActivityForResult(intent, 1001);
                    break;
                //我的位置
                case R.id.iv_my_location:
                    // myLocationPoint stays null until the first location update, so before then
                    // this button does nothing.
                    if (myLocationPoint != null)
                        mMapUtils.moveCenter(new LatLng(myLocationPoint.getLatitude(), myLocationPoint.getLongitude()));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取附近生物
     *
     * @param isNewSearch   是否重新查找
     * @param centerlatLng  地图中点的经纬度
     * @param northeastLoac 地图矩形视图范围右上角位置经纬度
     */
    private void getFindBiologyList(boolean isNewSearch, LatLng centerlatLng, LatLng northeastLoac) {
        // The query always sends the current mBiologyName; the list is expected back through the
        // FindView callback findSuc.
        mFindPresenter.getFindList(centerlatLng, northeastLoac, mBiologyName, isNewSearch);
    }

    //定位权限
    private void getLocationPermisson() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // Runs inside the permission check's callback; with location services on it starts
                // self-location, otherwise it asks whether GPS is on.
                if (Utils.isLocationEnabled(getActivity())) {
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
                                    // Answering no opens the system location settings;
                                    // onActivityResult reruns the permission flow under code 1002
                                    // whatever the result code.
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(intent, 1002);
                                }
                            })
                            .show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //获取地图可视矩形四点位置
    private void getMapVisibleRegion(boolean isCheck) {
        // Zoom below 10 blocks all area queries here, including those from buttons and the search
        // result.
        if (!isCanSearch)
            return;
        LatLngBounds latLngBounds = mAMap.getProjection().getVisibleRegion().latLngBounds;
        LatLng northeast = latLngBounds.northeast;
        LatLng southwest = latLngBounds.southwest;
        // The center is the midpoint of the bounds, for example north-east (30.4, 120.6) and
        // south-west (30.0, 120.0) give (30.2, 120.3).
        double latitude = (northeast.latitude + southwest.latitude) / 2;
        double longitude = (northeast.longitude + southwest.longitude) / 2;
        LatLng centerlatLng = new LatLng(latitude, longitude);

        if (isCheck && mCenterlatLng != null) {
            // A move counts only past a quarter of the visible height or a sixth of the width.
            // With height 0.4 and width 0.6 both limits are 0.1, so a previous center of (30.15,
            // 120.25) against (30.2, 120.3) moves 0.05 each way and sends no query.
            boolean isLat = Math.abs(latitude - mCenterlatLng.latitude) >= ((northeast.latitude - southwest.latitude) / 4);
            boolean isLong = Math.abs(longitude - mCenterlatLng.longitude) >= ((northeast.longitude - southwest.longitude) / 6);

            if (!isLat && !isLong)
                return;
        }

        // Only the north-east corner is sent besides the center; the south-west corner is not
        // passed on.
        getFindBiologyList(true, centerlatLng, northeast);
    }

    //获取自身位置（获取经纬度，地址原点）
    private void getMyLocation() {
        // Passes this fragment, which implements AMap.OnMyLocationChangeListener, so location
        // fixes arrive in onMyLocationChange.
        mMapUtils.showSelfLocation(this);
    }

    private void initListener() {
        rl_hot.setOnClickListener(noDoubleClickListener);
        iv_go_location.setOnClickListener(noDoubleClickListener);
        ll_look.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
    }

    private void initMap() {
        // Reuses an existing map object and only fetches it from the map view the first time.
        if (mAMap == null)
            mAMap = mMapView.getMap();
        mMapUtils = new GdMapUtils(getActivity(), mAMap);

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Object obj = marker.getObject();
                // Only markers carrying a FindEntity open the overlay; the click is reported
                // handled for every marker.
                if (obj instanceof FindEntity) {
                    FindEntity recordResult = (FindEntity) obj;
                    showFindPop(recordResult);
                }
                return true;
            }
        });

        //移动地图
        AMapUtil.setMoveListener(mAMap, new AMapUtil.MapChangeListener() {
            @Override
            public void changeFinish(CameraPosition cameraPosition) {
                // For example zoom 9.5 clears markers and blocks queries; moving back to zoom 12
                // re-adds the stored list and then runs a query.
                if (cameraPosition.zoom < 10) {
                    isCanSearch = false;
                    isShow = false;
                    mMapUtils.clearMarkers();
                } else {
                    isCanSearch = true;
                    if (!isShow) {
                        mMapUtils.addMarkerViews(mGoFindList);
                        isShow = true;
                    }
                    // After a location fix the first camera change queries even if the center
                    // barely moved; later changes go through the threshold check.
                    if (isSelfLoc) {
                        getMapVisibleRegion(false);
                        isSelfLoc = false;
                    } else
                        getMapVisibleRegion(true);
                }
            }
        });

        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the overlay hides it again.
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });
    }

    private void showFindPop(FindEntity recordResult) {
        lay_biolgy_view.setVisibility(View.VISIBLE);
        // The click listener is replaced on each call, so tapping the content opens the record
        // shown now.
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaikeActivity.startFindResultActivity(getActivity(), recordResult);
            }
        });

        if (recordResult != null) {
            // An empty Chinese species name shows the fixed placeholder text instead.
            tv_name.setText(TextUtils.isEmpty(recordResult.getSpecies_cn()) ? "未鉴别" : recordResult.getSpecies_cn());
            tv_name_2.setText(recordResult.getSpecies());
            tv_biology_group.setText(recordResult.getGroupName_C());
            String nickname = recordResult.getNickname();
            String dtime = recordResult.getDtime();
            if (TextUtils.isEmpty(nickname))
                nickname = "";
            // Nickname and time are joined with no separator; a null nickname with a time "x"
            // shows just "x", and both empty show an empty line.
            String name = nickname;
            if (!TextUtils.isEmpty(dtime))
                name += dtime;
            tv_time.setText(name);
            String mediapath = recordResult.getMediapath();
            // Without a mediapath the placeholder image is shown.
            if (!TextUtils.isEmpty(mediapath))
                GlideImageLoadUtils.loadImage(image, mediapath, R.mipmap.pictures_no);
            else
                image.setImageResource(R.mipmap.pictures_no);
        }
    }

    @Override
    public void findSuc(LatLng mCenterlatLng, List<FindEntity> mGoFindList, boolean clear) {
        // The center is stored even when the list is empty, so later threshold checks compare
        // against this query's center.
        this.mCenterlatLng = mCenterlatLng;
        // A null or empty result clears the stored list and every marker and shows a toast;
        // otherwise markers are cleared only when clear is true, then the new list is drawn.
        if (mGoFindList == null || mGoFindList.size() == 0) {
            this.mGoFindList = null;
            mMapUtils.clearMarkers();
            Toasts.showToastLong("没有搜索到相关生物");
        } else {
            this.mGoFindList = mGoFindList;
            if (clear)
                mMapUtils.clearMarkers();
            mMapUtils.addMarkerViews(mGoFindList);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_finded);

        // The map view gets onCreate with the saved state before initMap calls getMap on it.
        mMapView.onCreate(savedInstanceState);

        initListener();
        initMap();
        // The presenter exists before the permission flow can start location and the searches that
        // follow.
        mFindPresenter = new FindPresenter(this, getActivity());
        getLocationPermisson();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply reaches request code 1001 below; 1002 runs for any result.
        if (resultCode != Activity.RESULT_OK && requestCode != 1002)
            return;
        // For request 1001 the search reply carries a place under "location" and a name filter
        // under "biology".
        switch (requestCode) {
            case 1001:
                PoiItem poiItem = data.getParcelableExtra("location");
                // With a place the camera moves there; without one the stored point falls back to
                // the user's own location and the camera stays put.
                if (poiItem != null) {
                    latLonPoint = poiItem.getLatLonPoint();
                    mMapUtils.moveCenter(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                } else
                    latLonPoint = myLocationPoint;
                String biologyName = data.getStringExtra("biology");
                mBiologyName = TextUtils.isEmpty(biologyName) ? "" : biologyName;
                // The query ignores the move threshold, since a search result must run even when
                // the camera has not moved far.
                getMapVisibleRegion(false);
                break;
            case 1002:
                getLocationPermisson();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the fragment's own onDestroy, only if it was bound.
        if (mMapView != null)
            mMapView.onDestroy();
    }

    @Override
    public void onMyLocationChange(Location location) {
        mBiologyName = "";
        // Constant.location is a shared static holding the latest fix for other code to read.
        Constant.location = location; //这里更新了我们的经纬度信息
        //获取经纬度
        double lat = location.getLatitude();
        double lng = location.getLongitude();

        //获取位置信息
        myLocationPoint = new LatLonPoint(lat, lng);
        // Flags the next camera change to query without the move threshold.
        isSelfLoc = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view needs the fragment's pause and resume forwarded to stop and restart
        // drawing.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state into the fragment's bundle; onActivityCreated
        // hands that bundle back to mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
