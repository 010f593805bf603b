/*
 * Runs a map screen that locates the user, asks FindPresenter for the organisms found inside the
 * visible map area, and draws them as clustered markers whose tap opens a detail overlay.
 * onActivityCreated builds the map, wires the buttons, creates the presenter and asks for location
 * permission. The location callback recenters the map and sets isInitLoc. The map-move callback
 * then calls getMapVisibleRegion, which compares the current view with the center and region that
 * findSuc stored from the last search to decide whether to search again. The search page returns a
 * place and a species filter, and each map lifecycle call is forwarded to the map view.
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
import com.amap.api.maps.Projection;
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
import com.pelledor.mvpframe.bean.HotResult;
import com.pelledor.mvpframe.core.view.FindView;
import com.pelledor.mvpframe.presenter.FindPresenter;
import com.pelledor.mvpframe.util.GdMapUtils;
import com.pelledor.mvpframe.util.Toasts;
import com.pelledor.mvpframe.util.Utils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.maplibrary.bean.RecordAddressBean;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发现
 */

public class FindedFragment extends BaseFragment implements FindView, AMap.OnMyLocationChangeListener {

    private static final String TAG = "FindedFragment";
    /**
     * 搜索框所在布局
     */
    @BindView(R.id.activity_main)
    RelativeLayout activity_main;

    /**
     * 返回当前位置按钮
     */
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;

    /**
     * 到当前地图内去查询
     */
    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;

    /**
     * 搜索按钮
     */
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    /**
     * 地图控件
     */
    @BindView(R.id.mapview)
    TextureMapView mMapView;

    /**
     * The views from here to ll_content belong to the detail overlay that showFindPop fills from a
     * FindEntity.
     */
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_biology_group)
    TextView tv_biology_group;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.lay_biolgy_view)
    View lay_biolgy_view;//蒙层
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Opens HotBiologyActivity through the shared click listener.
     */
    @BindView(R.id.rl_hot)
    RelativeLayout rl_hot;

    /**
     * 定位点
     */
    private LatLonPoint myLocationPoint;
    /**
     * 目标位置点
     */
    private LatLonPoint latLonPoint;

    //高德地图
    private AMap mAMap;
    /**
     * Wraps mAMap for camera moves, markers and the self-location display, and reports marker taps
     * and finished moves back here.
     */
    private GdMapUtils mMapUtils;

    // 地址位置点
    private PoiUtils mPoiUtils;

    private FindPresenter mFindPresenter;
    private String mCurrentAddress;//当前位置
    /**
     * Last zoom reported by mapMoveFinish, sent with every search; it stays 0 until the first move
     * finishes.
     */
    private float mZoom = 0;
    /**
     * Set only in findSuc, together with mOlderRegion, so until a search succeeds the distance
     * check in getMapVisibleRegion is skipped.
     */
    private LatLng mCenterlatLng;//上次搜索的中心点
    private VisibleRegion mOlderRegion;//上次搜索的屏幕范围
    /**
     * Kept so markers can be redrawn after zooming back in past level 10; it is null when the last
     * search found nothing.
     */
    private List<FindEntity> mGoFindList;//地图显示的数据
    private List<HotResult> hotList = new ArrayList<>();

    /**
     * An empty string means no species filter. Both location buttons reset it, and the search page
     * result sets it.
     */
    private String mBiologyName = "";//搜索的生物名称
    /**
     * False while zoom is below 10, which makes getMapVisibleRegion return without searching.
     */
    private boolean isCanSearch = true;
    private boolean isShow = true;
    /**
     * Set by onMyLocationChange so that the next finished map move searches without the distance
     * check.
     */
    private boolean isInitLoc = false;//是否是重新定位
    private boolean isFirstLoc = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The layout is set first so the bound views exist, and the map view gets onCreate before
        // initMap reads its AMap.
        super.onActivityCreated(savedInstanceState);

        setView(R.layout.fragment_finded);
        mMapView.onCreate(savedInstanceState);

        initListener();
        // 设置Amap信息
        initMap();
        mFindPresenter = new FindPresenter(this);
        getLocationPermisson();// 获取定位权限

        // 根据坐标 获取位置信息
        mPoiUtils = new PoiUtils(getActivity(), new PoiUtils.SearchCallback() {
            @Override
            public void success(RecordAddressBean addressBean) {
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * All four buttons share one listener, which dispatches on the view id.
     */
    private void initListener() {
        rl_hot.setOnClickListener(noDoubleClickListener);
        iv_go_location.setOnClickListener(noDoubleClickListener);
        ll_look.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
    }

    /**
     * 设置Amap信息
     */
    private void initMap() {
        // 初始化地图
        if (mAMap == null) {
            // Reuses an existing AMap so a repeated call does not fetch the map again.
            mAMap = mMapView.getMap();
        }
        mMapUtils = new GdMapUtils(getActivity(), mAMap);
        // 设置地图交互监听
        mMapUtils.setMapListener(new GdMapUtils.GdMapListener() {
            @Override
            public void markerClick(Marker marker) {
                // A marker carrying a FindEntity opens the detail overlay. A marker with no object
                // toggles its info window, filled with the address from the last location
                // callback.
                Object object = marker.getObject();
                if (object instanceof FindEntity) {
                    showFindPop((FindEntity) object);
                } else if (object == null) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();// 不显示信息窗口
                    } else {
                        marker.setSnippet(mCurrentAddress);
                        marker.showInfoWindow();// 显示信息窗口
                    }
                }
            }

            @Override
            public void mapMoveFinish(CameraPosition position, float zoom) {
                // Below zoom 10 the markers are cleared and searches are blocked. For example,
                // zooming to 9.5 clears them, and a later move to 11 redraws mGoFindList, sets
                // isShow and searches again.
                mZoom = zoom;
                if (zoom < 10) {//缩放至一定程度后,不在地图中展示以及搜索
                    isCanSearch = false;
                    isShow = false;
                    mMapUtils.clearMarkers();
                } else {
                    isCanSearch = true;
                    if (!isShow) {//如果没显示的话,就再次显示
                        mMapUtils.addMarkerViews(mGoFindList);
                        isShow = true;
                    }
                    if (isInitLoc) {//当前是否重新定位
                        getMapVisibleRegion(false);
                        isInitLoc = false;
                    } else {
                        getMapVisibleRegion(true);
                    }
                }
            }
        });

        //蒙层点击事件,在详情中使用
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取屏幕内的范围及经纬度
     *
     * @param isNeedHandle 是否需要判断位置,判断地图拖动时是否需要重新搜索地图数据
     */
    private void getMapVisibleRegion(boolean isNeedHandle) {
        // Also blocks the forced searches from the buttons and the search page while the map is
        // zoomed out.
        if (!isCanSearch) {
            return;
        }
        //取到当前地图所显示的范围
        Projection projection = mAMap.getProjection();
        VisibleRegion visibleRegion = projection.getVisibleRegion();
        LatLngBounds latLngBounds = visibleRegion.latLngBounds;
        LatLng northeast = latLngBounds.northeast;//右上角的经纬度
        LatLng southwest = latLngBounds.southwest;//左下脚的经纬度
        //计算出地图中心点的经纬度
        double centerLatitude = (northeast.latitude + southwest.latitude) / 2;
        // Averages the corners. NE (31.0, 121.6) and SW (30.8, 121.4) give a center of (30.9,
        // 121.5).
        double centerLongitude = (northeast.longitude + southwest.longitude) / 2;
        LatLng centerlatLng = new LatLng(centerLatitude, centerLongitude);
        // 还没有上次的搜索结果时直接搜索
        if (isNeedHandle && mOlderRegion != null && mCenterlatLng != null) {//当前是否记录重新搜索地图数据
            //只有地图范围超出上次的范围,且中心点偏移足够大时才刷新界面
            if (mOlderRegion.latLngBounds.contains(visibleRegion.latLngBounds)) {//仍在上次范围内
                return;
            }
            //在地图中心发生纬度偏移
            boolean isCenterLat = Math.abs(centerLatitude - mCenterlatLng.latitude) >= (northeast.latitude - southwest.latitude) / 8;//纬度
            //在地图中心发生经度偏移
            boolean isCenterLon = Math.abs(centerLongitude - mCenterlatLng.longitude) >= (northeast.longitude - southwest.longitude) / 12;//经度
            if (!isCenterLat && !isCenterLon) {
                return;
            }
        }
        //调用接口,刷新数据
        getFindBiologyList(true, centerlatLng, northeast, visibleRegion);
    }

    // 获取自己位置
    private void getMyLocation() {
        // Registers this fragment as the listener, so new fixes arrive in onMyLocationChange.
        mMapUtils.showSelfLocation(this);
    }


    /**
     * 获取定位权限
     */
    private void getLocationPermisson() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // Runs once the fine location and storage permissions are granted. With location
                // services off, "否" opens the system settings under request 1002. onActivityResult
                // sends that back here, so the check repeats. "是" only closes the dialog.
                if (Utils.isLocationEnabled(getActivity())) {
                    getMyLocation();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("GPS定位是否已经打开?")
                            .setTitle("提示").setCancelable(false)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent viewIntent = new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivityForResult(viewIntent, 1002);// 此为设置完成后返回到获取界面
                                }
                            }).show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view gets each lifecycle call forwarded, and onPause, onSaveInstanceState and
        // onDestroy below do the same.
        mMapView.onResume();
    }

    /**
     * 网络访问: 获取当前屏幕内所有的生物列表
     *
     * @param isRefresh true为刷新,false为更多
     */
    private void getFindBiologyList(boolean isRefresh, LatLng centerLatLng, LatLng northeast, VisibleRegion visibleRegion) {
        // Hands the current species filter and zoom to the presenter along with the area. The
        // result returns through findSuc.
        mFindPresenter.getFindList(centerLatLng, northeast, northeast, mBiologyName, isRefresh, visibleRegion, mZoom);
    }

    /**
     * 用蒙层显示发现详情
     */
    private void showFindPop(final FindEntity recordResult) {
        // Tapping the overlay background hides it again through the listener set in initMap.
        lay_biolgy_view.setVisibility(View.VISIBLE);//显示蒙层

        // The content click is replaced on every call, so it always opens BaikeActivity for the
        // record shown last.
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaikeActivity.startFindResultActivity(getActivity(), recordResult);
            }
        });
        if (recordResult != null) {
            // A record with no Chinese species name is labelled as unidentified.
            if (TextUtils.isEmpty(recordResult.getSpecies_cn()))
                tv_name.setText("未鉴别");
            else
                tv_name.setText(recordResult.getSpecies_cn());
            tv_name_2.setText(recordResult.getSpecies());
            tv_biology_group.setText(recordResult.getGroupName_C());
            String nickname = recordResult.getNickname();
            String dtime = recordResult.getDtime();
            // The nickname and time are joined with no separator, so "abc" and "12:00" show as
            // "abc12:00". A missing nickname leaves just the time.
            if (TextUtils.isEmpty(nickname))//用户昵称
                nickname = "";
            if (!TextUtils.isEmpty(dtime)) {
                nickname += dtime;//发现时间
            }
            tv_time.setText(nickname);

            String mediapath = recordResult.getMediapath();
            // With no media path the placeholder image is shown.
            if (!TextUtils.isEmpty(mediapath)) {
                GlideImageLoadUtils.loadImage(image, mediapath, R.mipmap.pictures_no);
            } else {
                image.setImageResource(R.mipmap.pictures_no);
            }
        }
    }

    // 按钮监听
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            // Both location buttons clear the species filter. The go button forces a search of the
            // current view, and the search page is opened under request 1001, which
            // onActivityResult handles.
            switch (v.getId()) {
                case R.id.iv_my_location: // 我的位置
                    mBiologyName = "";
                    mMapUtils.refreshMyLocation();
                    break;
                case R.id.iv_go_location: // 到当前地图内查询
                    mBiologyName = "";
                    getMapVisibleRegion(false);
                    break;
                case R.id.ll_look: // 搜索按钮
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.rl_hot://热点
                    startActivity(new Intent(getActivity(), HotBiologyActivity.class));
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the search page are ignored. The settings page never
        // reports RESULT_OK, so its result is always handled.
        if (resultCode != Activity.RESULT_OK && requestCode != 1002)
            return;
        switch (requestCode) {
            case 1001:
                // A chosen place recenters the map and becomes the target point. Without one, the
                // target falls back to the user's own location.
                PoiItem item = data.getParcelableExtra("location");
                if (item != null) {
                    latLonPoint = item.getLatLonPoint();
                    mMapUtils.moveCenter(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                } else {
                    latLonPoint = myLocationPoint;
                }
                String biology = data.getStringExtra("biology");
                // A null or empty species becomes "", meaning no filter.
                if(TextUtils.isEmpty(biology)){
                    mBiologyName = "";
                }else{
                    mBiologyName = biology;
                }
                // Forces a search of the visible area with the new filter, skipping the distance
                // check.
                getMapVisibleRegion(false);
                break;
            case 1002: // 处理GPS、返回权限
                // Coming back from the location settings page runs the permission and GPS check
                // again.
                getLocationPermisson();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void findSuc(LatLng centerLatLng, List<FindEntity> result, boolean isRefresh, VisibleRegion visibleRegion) {
        // The center and region are stored even when nothing is found, so later drags are compared
        // against this search.
        mCenterlatLng = centerLatLng;
        mOlderRegion = visibleRegion;
        // An empty or null result clears both the markers and the list that zooming back in would
        // redraw, and shows a toast.
        if (result == null || result.size() == 0) {
            mGoFindList = null;
            mMapUtils.clearMarkers();
            Toasts.showToastLong("没有搜索到相关生物");
            return;
        }
        mGoFindList = result;
        // Old markers are removed before the clustered set is added, so results never pile up
        // across searches.
        mMapUtils.clearMarkers();
        mMapUtils.addClusterMarker(result);
    }

    /**
     * 定位回调
     */
    @Override
    public void onMyLocationChange(Location location) {
        // Stores the fix in the static Constant.location so other code can read it.
        Constant.location = location;
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        myLocationPoint = new LatLonPoint(lat, lon);
        // The cast to the map SDK's location type gives the address string that the self marker's
        // info window shows.
        Inner_3dMap_location Inner_3dMap_location = (Inner_3dMap_location) location;
        mCurrentAddress = Inner_3dMap_location.getAddress();
        mMapUtils.moveCenter(new LatLng(lat, lon));
        // Makes the move caused by this recenter search the new area without the distance check.
        isInitLoc = true;
        isFirstLoc = false;
    }

    @Override
    public void findDetailSuc(FindDetailEntity findDetail) {

    }
}
