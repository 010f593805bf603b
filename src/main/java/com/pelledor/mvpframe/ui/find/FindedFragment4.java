/*
 * Shows a map of nearby biology records and keeps it in step with the user's filters and position.
 * After the first location fix, each finished camera move clears the markers and asks
 * FindPresenter for records inside the visible region, filtered by the current name, record type
 * and zoom. Results come back through findSuc, which rebuilds the marker clusters. Tapping a
 * record marker fetches its detail through findDetailSuc into the bottom card. Button taps and
 * EventBus MapSearchEvents change the filters or the map centre, and each change starts a
 * refreshed query.
 */
package com.pelledor.mvpframe.ui.find;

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
import android.widget.EditText;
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
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.dialog.DialogUtils;
import com.galsalix.common.dialog.customview.DialogAttachListener;
import com.galsalix.common.dialog.customview.DialogCustomeListener;
import com.galsalix.common.dialog.customview.ViewHolder;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.pelledor.mvpframe.bean.event.MapSearchEvent;
import com.pelledor.mvpframe.core.view.FindView;
import com.pelledor.mvpframe.presenter.FindPresenter;
import com.pelledor.mvpframe.util.GdMapUtils;
import com.pelledor.mvpframe.util.Utils;
import com.pelledor.mvpframe.view.MarkerView;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.reslibrary.Constant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives presenter results through FindView and location fixes through
 * OnMyLocationChangeListener; getMyLocation registers this fragment for the fixes by passing
 * itself to showSelfLocation.
 */
public class FindedFragment4 extends BaseFragment implements FindView,
        AMap.OnMyLocationChangeListener{

    private static final String TAG = "FindedFragment";
    @BindView(R.id.activity_main)
    RelativeLayout activity_main;
    @BindView(R.id.ll_look)
    LinearLayout ll_look;
    @BindView(R.id.tv_search_content)
    TextView tv_search_content;
    @BindView(R.id.iv_clean)
    ImageView iv_clean;
    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;
    @BindView(R.id.rl_hot)
    RelativeLayout rl_hot;
    @BindView(R.id.rl_record)
    RelativeLayout rl_record;
    @BindView(R.id.tv_record_type)
    TextView tv_record_type;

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
    @BindView(R.id.tv_controller)
    TextView tv_controller;

    private FindPresenter mFindPresenter;
    private PoiUtils mPoiUtils;
    /**
     * Point picked by the last type 1 or type 3 search event; it falls back to myLocationPoint,
     * which is null until the first fix.
     */
    private LatLonPoint latLonPoint;
    private GdMapUtils mMapUtils;
    private AMap mAMap;
    /**
     * Last own position from onMyLocationChange; null before the first fix.
     */
    private LatLonPoint myLocationPoint;
    /**
     * Used as the snippet of the info window on markers that carry no object.
     */
    private String mCurrentAddress;

    /**
     * Name filter sent with every query. An empty string means no filter, and it also decides
     * whether the clear button does anything.
     */
    private String mBiologyName = "";
    /**
     * Set true by the first location fix. Until then, camera moves start no query, and the
     * location button starts location updates instead of refreshing them.
     */
    private boolean isInitLoc = false;
    /**
     * Empty until a type is picked in changeRecordType; it is then "1" or "2" and is sent with
     * every query.
     */
    private String mRecordType = "";
    /**
     * Updated on every finished camera move, even before the first fix, and passed to the
     * presenter; it is 0 until the first move.
     */
    private float mZoom = 0;//地图缩放级别


    /**
     * The presenter is created before the permission check, because the location fix that check
     * leads to is what enables querying.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_finded);
        // Registered here and unregistered in onDestroy, so searchEvent only receives events
        // between those two calls.
        EventBus.getDefault().register(this);
        // The map view gets the saved state before initMap reads its AMap.
        mMapView.onCreate(savedInstanceState);
        initListener();
        initMap();
        mFindPresenter = new FindPresenter(this);
        getLocationPermisson(false);
        mPoiUtils = new PoiUtils(getActivity());
    }

    /**
     * Every button shares the single noDoubleClickListener, which dispatches on the view id.
     */
    private void initListener() {

        rl_hot.setOnClickListener(noDoubleClickListener);
        iv_go_location.setOnClickListener(noDoubleClickListener);
        ll_look.setOnClickListener(noDoubleClickListener);
        iv_clean.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
        tv_controller.setOnClickListener(noDoubleClickListener);
        rl_record.setOnClickListener(noDoubleClickListener);

    }

    /**
     * Lets the user tune clustering. The dialog is prefilled with the current
     * MarkerView.mChangeZoom and the cluster distance. On confirm, for example, "12.5" and "60"
     * set the zoom value to 12.5 and the distance to 60, then rebuild the clusters and query
     * again. findSuc sets the distance again (100 or 1) when results arrive, so the typed distance
     * holds only until then.
     */
    private void showControllerDialog() {
        DialogUtils.getInstance(getActivity()).showCustomCenterDialog(
                new DialogCustomeListener() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_map_controller_lay;
                    }

                    @Override
                    public void convertView(ViewHolder holder, BasePopupView dialog) {
                        EditText et_map_zoom = holder.getView(R.id.et_map_zoom);
                        EditText et_map_distance = holder.getView(R.id.et_map_distance);
                        et_map_zoom.setText(MarkerView.mChangeZoom + "");
                        et_map_distance.setText(mMapUtils.getClusterDiatance() + "");
                        holder.getView(R.id.btn_cancle).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        holder.getView(R.id.btn_confirm).setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // The dialog closes before parsing, so invalid input discards the
                                // edit with no message.
                                dialog.dismiss();
                                String zoom = et_map_zoom.getText().toString();
                                String distance = et_map_distance.getText().toString();
                                float newZoom;
                                int newDistance;
                                // Both values are parsed before either is applied, so one bad
                                // field leaves both settings untouched.
                                try {
                                    newZoom = Float.parseFloat(zoom);
                                    newDistance = Integer.parseInt(distance);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                MarkerView.mChangeZoom = newZoom;
                                mMapUtils.setClusterDiatance(newDistance);
                                // The old clusters are dropped before the refreshed query redraws
                                // markers with the new settings.
                                mMapUtils.resetCluster();
                                getFindBiologyList(true);
                            }
                        });
                    }
                }).show();
    }

    /**
     * Reuses an AMap that is already set, then wraps it in GdMapUtils, whose listener routes
     * marker taps and camera stops back to this fragment.
     */
    private void initMap() {

        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mMapUtils = new GdMapUtils(getActivity(), mAMap);
        mMapUtils.setMapListener(new GdMapUtils.GdMapListener() {
            @Override
            public void markerClick(Marker marker) {
                // Record markers carry a FindEntity and open its detail through the presenter. A
                // marker with no object toggles an info window showing mCurrentAddress. Markers
                // holding any other object type are ignored.
                Object object = marker.getObject();
                if (object instanceof FindEntity) {
                    mFindPresenter.getFindDetail((FindEntity) object);
                } else if (object == null) {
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
                mZoom = zoom;
                // Queries start only once a location fix has set isInitLoc.
                if (isInitLoc) {
                    mMapUtils.clearMarkers();
                    getFindBiologyList(true);
                }

            }
        });

        // Tapping the overlay hides the record card; the inner ll_content has its own click, set
        // in showFindPop, that opens the detail page.
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Registers this fragment as the location listener, so fixes arrive in onMyLocationChange.
     */
    private void getMyLocation() {
        mMapUtils.showSelfLocation(this);
    }

    /**
     * Needs fine location permission and enabled location services. Without services it asks to
     * open settings under request 1002, and onActivityResult repeats this check when the user
     * comes back, whatever the result.
     */
    private void getLocationPermisson(final boolean needCloseDrawer) {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                // With permission granted and services on, the first call starts location updates;
                // after a fix has arrived it only asks for a refresh.
                if (Utils.isLocationEnabled(getActivity())) {

                    if (isInitLoc) {
                        mMapUtils.refreshMyLocation();
                    } else {
                        getMyLocation();
                    }

                } else {
                    // If the user declines and no fix has arrived yet, isInitLoc stays false, so
                    // camera moves do not load records.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("请先打开GPS定位").setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 1002);
                                        }
                                    })
                            .setNegativeButton("否",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                        }
                                    }).show();
                }
            }
        }, R.string.ask_again,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }


    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }


    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.rl_hot:
                    startActivity(new Intent(getActivity(), HotBiologyActivity.class));
                    break;
                case R.id.rl_record:
                    changeRecordType();
                    break;
                case R.id.ll_look:
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.iv_my_location:
                    // Runs the permission and service check again; after the first fix this
                    // refreshes the own location.
                    getLocationPermisson(true);
                    break;
                case R.id.iv_go_location:
                    // Queries the current visible region again without moving the map.
                    getFindBiologyList(true);
                    break;
                case R.id.iv_clean:
                    // A query runs only when there was a filter to clear, so tapping clear with no
                    // filter does nothing.
                    if (!TextUtils.isEmpty(mBiologyName)) {
                        mBiologyName = "";
                        tv_search_content.setText(mBiologyName);
                        getFindBiologyList(true);
                    }
                    break;
                case R.id.tv_controller:
                    showControllerDialog();
                    break;
            }
        }
    };

    /**
     * Shows a list anchored to rl_record. The first option maps to "1" and any other to "2". A
     * query runs only when the type changes, so picking the same option twice loads once. The
     * first pick always differs from the initial empty value.
     */
    private void changeRecordType() {
        ArrayList<String> recordTypes = new ArrayList<>();
        recordTypes.add("全部记录");
        recordTypes.add("我的记录");

        DialogUtils.getInstance(getActivity())
                .showAttachListDialog(recordTypes, rl_record,
                        new DialogAttachListener<String>() {
                            @Override
                            public String getShowName(String str) {
                                return str;
                            }

                            @Override
                            public void clickOption(String option, int position) {
                                String currentRecordType;
                                if ("全部记录".equals(option)) {
                                    currentRecordType = "1";
                                } else {
                                    currentRecordType = "2";
                                }
                                if (!currentRecordType.equals(mRecordType)) {
                                    mRecordType = currentRecordType;
                                    tv_record_type.setText(option);
                                    getFindBiologyList(true);
                                }
                            }
                        });
    }


    /**
     * 查找周边生物
     */
    private void getFindBiologyList(boolean isRefresh) {
        if (isRefresh)  mMapUtils.clearMarkers();
        VisibleRegion region = mMapUtils.getVisibleRegion();
        LatLngBounds bounds = region.latLngBounds;
        LatLng northeast = bounds.northeast;
        LatLng southwest = bounds.southwest;
        // The centre is the midpoint of the bounds: northeast (31.0, 121.6) and southwest (30.8,
        // 121.4) give (30.9, 121.5).
        double lat = (northeast.latitude + southwest.latitude) / 2;
        double lon = (northeast.longitude + southwest.longitude) / 2;
        LatLng center = new LatLng(lat, lon);
        // Sends the centre, the corners, the name filter, the refresh flag, the region, the last
        // zoom and the record type; results arrive in findSuc.
        mFindPresenter.getFindList(center, northeast, southwest, mBiologyName, isRefresh, region, mZoom, mRecordType);
    }

    private void showFindPop(FindDetailEntity findDetail) {
        // The card is shown and its click target is set even when findDetail is null; in that case
        // the previous texts and image stay.
        lay_biolgy_view.setVisibility(View.VISIBLE);
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaikeActivity.startFindResultActivity(getActivity(),findDetail);
            }
        });
        if (findDetail != null) {
            // An empty Chinese species name shows a fixed label instead.
            if (TextUtils.isEmpty(findDetail.getSpecies_cn()))
                tv_name.setText("未鉴别");
            else
                tv_name.setText(findDetail.getSpecies_cn());
            tv_name_2.setText(findDetail.getSpecies());
            tv_biology_group.setText(findDetail.getGroupName_C());

            String nickName = findDetail.getNickname();
            String dTime = findDetail.getDtime();
            // Nickname and time are joined without a separator, so "abc" and "10:30" become
            // "abc10:30". A missing nickname leaves only the time.
            if (TextUtils.isEmpty(nickName)) nickName = "";
            if (!TextUtils.isEmpty(dTime)) nickName += dTime;
            tv_time.setText(nickName);

            String mediapath = findDetail.getMediapath();
            // With no media path the placeholder image is shown.
            if (!TextUtils.isEmpty(mediapath))
                GlideImageLoadUtils.loadImage(image, mediapath, R.mipmap.pictures_no);
            else
                image.setImageResource(R.mipmap.pictures_no);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 triggers the location check again whatever the result; other requests are
        // handled only on success.
        if (resultCode != Activity.RESULT_OK && requestCode != 1002) {
            return;
        }
        switch (requestCode) {
            case 1002: {
                getLocationPermisson(true);
                break;
            }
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
        EventBus.getDefault().unregister(this);
        // The null check covers the binding having already cleared mMapView in unbind.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }


    /**
     * Type 1 moves the map to the chosen POI, or, with no POI, falls back to the own location
     * without moving. Type 2 sets or clears the name filter and shows it. Type 3 resets to the own
     * location. Types 1 and 3 clear the shown text but keep mBiologyName, so an earlier name
     * filter still applies. Every event, unknown types included, ends in a refreshed query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchEvent(MapSearchEvent event) {
        if (event.getType() == 1) {
            if (event.getPoiItem() != null) {
                latLonPoint = event.getPoiItem().getLatLonPoint();
                mMapUtils.moveCenter(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            } else {
                latLonPoint = myLocationPoint;
            }
            tv_search_content.setText("");
        } else if (event.getType() == 2) {
            String currentName = event.getName();
            if (TextUtils.isEmpty(currentName)) {
                mBiologyName = "";
            } else {
                mBiologyName = currentName;
            }
            tv_search_content.setText(currentName);
        } else if (event.getType() == 3) {
            latLonPoint = myLocationPoint;
            tv_search_content.setText("");

        }
        getFindBiologyList(true);

    }

    @Override
    public void findSuc(LatLng center, List<FindEntity> list, boolean isRefresh, VisibleRegion region) {
        // Only the first entry is checked. An empty list, or a first entry with no province, uses
        // cluster distance 100; a first entry with a province switches to distance 1.
        if (!(list.size()>0) || TextUtils.isEmpty(list.get(0).getProvince())){
            mMapUtils.resetCluster();
            mMapUtils.setClusterDiatance(100);
            mMapUtils.setClusterMarker(list);
        }else {
            mMapUtils.resetCluster();
            mMapUtils.setClusterDiatance(1);
            mMapUtils.setClusterMarker(list);
        }
    }

    @Override
    public void findDetailSuc(FindDetailEntity findDetail) {
        showFindPop(findDetail);
    }

    /**
     * Each fix is stored in Constant.location, moves the map centre to the user and enables
     * camera-move queries, so every location update brings the map back to the user.
     */
    @Override
    public void onMyLocationChange(Location location) {
        Constant.location = location;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        myLocationPoint = new LatLonPoint(latitude, longitude);
        mMapUtils.moveCenter(new LatLng(latitude, longitude));
        isInitLoc = true;
    }
}
