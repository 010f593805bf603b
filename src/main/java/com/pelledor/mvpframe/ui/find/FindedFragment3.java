/*
 * Shows an AMap map, finds the user's location and loads clustered entries for the visible area
 * through FindPresenter. At startup the fragment sets the layout, creates the map and listeners,
 * builds the presenter and then asks for location permission. When location is granted and
 * enabled, showSelfLocation reports fixes to onMyLocationChange, which moves the camera. Each
 * finished camera move goes to mapMoveFinish, which may call getFindBiologyList. The presenter
 * answers in findSuc, which stores the fetched region and draws the cluster markers. A control
 * panel lets the user change the zoom and the stored cluster settings by hand.
 */
package com.pelledor.mvpframe.ui.find;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.galsalix.common.base.BaseActivity;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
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
import java.util.Random;

/**
 * Acts as the presenter's FindView callback and as the map's location listener, so map fixes and
 * fetch results both land in this class.
 */
public class FindedFragment3 extends BaseFragment implements FindView, AMap.OnMyLocationChangeListener {
    private static final String TAG = "FindedFragment";
    @BindView(R.id.iv_go_location)
    ImageView iv_go_location;
    @BindView(R.id.iv_my_location)
    ImageView iv_my_location;
    @BindView(R.id.mapview)
    TextureMapView mMapView; //地图视图容器

    /*筛选物种详情布局*/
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
    @BindView(R.id.tv_map_msg)
    TextView tv_map_msg;
    @BindView(R.id.tv_map_dis)
    EditText tv_map_dis;
    @BindView(R.id.tv_map_num)
    EditText tv_map_num;
    @BindView(R.id.tv_controller)
    TextView tv_controller;
    @BindView(R.id.tv_controller_msg)
    TextView tv_controller_msg;
    @BindView(R.id.ll_container)
    View ll_container;
    @BindView(R.id.tv_map_zoom)
    EditText tv_map_zoom;

    @BindView(R.id.rg_ori)
    RadioGroup rg_ori;
    @BindView(R.id.rb_ori_hori)
    RadioButton rb_ori_hori;
    @BindView(R.id.rb_ori_ver)
    RadioButton rb_ori_ver;
    @BindView(R.id.btn_cancle)
    Button btn_cancle;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;


    private AMap mAMap;
    private GdMapUtils mMapUtils;
    private LatLonPoint myLocationPoint;
    private String mCurrentAddress;
    /**
     * Name filter sent with each fetch; the location buttons reset it to "" so they fetch without
     * a filter.
     */
    private String mBiologyName = "";
    private List<FindEntity> mGoFindList = new ArrayList<>();
    private FindPresenter mFindPresenter;

    /**
     * Stays false until the first location fix, so camera moves before then never fetch.
     */
    private boolean isInitLoc = false;
    /**
     * Visible region of the last successful fetch, set in findSuc; a later view that fits inside
     * it needs no new fetch. It is null before the first fetch and whenever zoom drops below 10.
     */
    private VisibleRegion mOlderRegion;
    /**
     * Updated by each finished camera move and by the panel's confirm; it is sent with each fetch
     * and printed in tv_map_msg.
     */
    private float mZoom = 0; //缩放倍数
    private float mType = -1;
    /**
     * Shown and edited in the control panel; it changes only when all panel numbers parse.
     */
    private int mScale = 10; //聚类间隔
    private int mDataNum = 3; //聚类数据个数

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_finded_demo);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // initListener and initMap both use bound views and the map view, so they run after
        // setView and mMapView.onCreate.
        initListener();
        initMap();
        // Must exist before the location request starts, because the first fix can lead to a fetch
        // through mFindPresenter.
        mFindPresenter = new FindPresenter(this);
        getLocationPermisson();
    }

    /**
     * One shared listener routes taps by view id.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            switch (view.getId()) {
                case R.id.rl_hot:
                    startActivity(new Intent(getActivity(), HotBiologyActivity.class));
                    break;

                case R.id.iv_go_location:
                    mBiologyName = "";
                    // Clears the filter, then clears the markers and fetches again for the current
                    // view.
                    getFindBiologyList(true);
                    break;
                case R.id.iv_my_location:
                    mBiologyName = "";
                    // The new fix arrives later in onMyLocationChange, which moves the camera and
                    // so leads to a fetch.
                    mMapUtils.refreshMyLocation();
                    break;
                case R.id.iv_clean://清除
                    if (mBiologyName != null) {
                        mBiologyName = "";
                        getFindBiologyList(true);
                    }
                    break;
                case R.id.tv_controller:
                    // With VISIBLE as 0 and GONE as 8, 8 - 0 = 8 hides the view and 8 - 8 = 0
                    // shows it again.
                    tv_map_msg.setVisibility(8 - tv_map_msg.getVisibility()); //切换显隐
                    break;
                case R.id.tv_controller_msg://控制面板
                    if (ll_container.getVisibility() == View.GONE) {
                        // Opening the panel refills its fields from the current values first.
                        showControllerView();
                    } else {
                        ll_container.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void initListener() {
        iv_go_location.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
        tv_map_msg.setOnClickListener(noDoubleClickListener);
        tv_controller.setOnClickListener(noDoubleClickListener);
        tv_controller_msg.setOnClickListener(noDoubleClickListener);
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });
        // ori only decides which radio button is checked the next time the panel opens.
        rg_ori.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_ori_hori) {
                    ori = 0;
                } else if (i == R.id.rb_ori_ver) {
                    ori = 1;
                }
            }
        });
        btn_cancle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                ll_container.setVisibility(View.GONE);
            }
        });
        btn_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The panel closes first, so an empty zoom or distance just dismisses it with no
                // change. Text that isn't a whole number for distance or count, or isn't a number
                // for zoom, also dismisses it with no change.
                ll_container.setVisibility(View.GONE);
                String zoom = tv_map_zoom.getText().toString();
                if (TextUtils.isEmpty(zoom)) {
                    return;
                }
                String dis = tv_map_dis.getText().toString();
                if (TextUtils.isEmpty(dis)) {
                    return;
                }
                String num = tv_map_num.getText().toString();
                float newZoom;
                try {
                    int scale = Integer.parseInt(dis);
                    // An empty count falls back to 3; for example, dis "20" with an empty count
                    // gives mScale 20 and mDataNum 3.
                    int dataNum = TextUtils.isEmpty(num) ? 3 : Integer.parseInt(num);
                    newZoom = Float.parseFloat(zoom);
                    // Both values are assigned only after the zoom also parses, so bad zoom text
                    // leaves both unchanged.
                    mScale = scale;
                    mDataNum = dataNum;
                } catch (NumberFormatException e) {
                    return;
                }

                // A changed zoom goes to the map. The same zoom triggers a fetch right away,
                // clearing the markers first.
                if (mZoom != newZoom) {
                    mZoom = newZoom;
                    mMapUtils.setMapZoom(mZoom);
                } else {
                    getFindBiologyList(true);
                }
            }
        });
    }

    /**
     * 初始化地图设置
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mMapUtils = new GdMapUtils(getActivity(), mMapView);

        mMapUtils.setMapListener(new GdMapUtils.GdMapListener() {
            @Override
            public void mapMoveFinish(CameraPosition cameraPosition, float zoom) { //缩放完成后
                mZoom = zoom;
                printMapMsg(null);
                if (zoom < 10) { //小于10清除
                    // Dropping the stored region makes sure the next move at zoom 10 or above
                    // fetches again instead of being skipped.
                    mOlderRegion = null;
                    mMapUtils.clearMarkers();
                    return;
                }
                VisibleRegion visibleRegion = mMapUtils.getVisibleRegion();
                //小于上次的区域缩放，不作处理
                if (mOlderRegion != null && mOlderRegion.latLngBounds.contains(visibleRegion.latLngBounds)) {
                    mZoom = zoom;
                    return;
                }
                //在区域外的移动，或放大都执行
                if (isInitLoc) {
                    getFindBiologyList(true);
                }
            }

            @Override
            public void markerClick(Marker marker) {

            }
        });
    }

    /**
     * 获取定位，并显示
     */
    private void getMyLocation() {
        mMapUtils.showSelfLocation(this);
    }

    /**
     * 获取定位权限
     */
    private void getLocationPermisson() {
        ((BaseActivity) getActivity()).checkPermission(new BaseActivity.CheckPermListener() {
            @Override
            public void superPermission() {
                if (Utils.isLocationEnabled(getActivity())) {
                    //定位可以使用。
                    getMyLocation();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The dialog can't be dismissed by back. "是" only closes it; "否" opens the
                    // system location settings with request 1002.
                    builder.setMessage("GPS定位是否已经打开?")
                            .setTitle("提示")
                            .setCancelable(false)
                            .setPositiveButton("是",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int id) {

                                        }
                                    })
                            .setNegativeButton("否",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                final DialogInterface dialog,
                                                final int id) {
                                            Intent intent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Request code 1002 is matched in onActivityResult to
                                            // retry getting the location.
                                            startActivityForResult(intent, 1002);
                                        }
                                    })
                            .show();
                }
            }
        }, R.string.ask_again, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * A true argument clears the current markers before requesting the area.
     */
    private void getFindBiologyList(boolean isShowDialog) {
        if (isShowDialog) {
            mMapUtils.clearMarkers();
        }
        VisibleRegion region = mMapUtils.getVisibleRegion();
        LatLngBounds bounds = region.latLngBounds;
        LatLng northeast = bounds.northeast;
        LatLng southwest = bounds.southwest;
        // The center is the midpoint of the bounds; for example, NE (31, 122) and SW (30, 121)
        // give (30.5, 121.5).
        double latitude = (northeast.latitude + southwest.latitude) / 2;
        double longitude = (northeast.longitude + southwest.longitude) / 2;
        LatLng center = new LatLng(latitude, longitude);
        mFindPresenter.getFindListDemo(center, northeast, southwest, mBiologyName, isShowDialog, region,mZoom);
    }

    /**
     * 生成一个均匀分布后的随机数
     *
     * @param Min 最小值
     * @param Max 最大值
     * @return
     */
    private double printTenRandoms(double Min, double Max) {
        // Returns Min plus a fraction of the span, in [Min, Max); for example, Min 2, Max 5 and r
        // 0.5 give 3.5.
        Random random = new Random();
        double R = Max - Min;
        double r = random.nextDouble();
        double s = r * R;
        return Min + s;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Guarded, since the state can be saved when mMapUtils was never created; the other
        // lifecycle hooks call it without a check.
        if (mMapUtils != null) {
            mMapUtils.onSaveInstanceState(savedInstanceState);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 is handled, and the location is fetched only if location is now
        // enabled, whatever resultCode is.
        if (requestCode == 1002 && Utils.isLocationEnabled(getActivity())) {
            getMyLocation();
        }
    }

    @Override
    public void findSuc(LatLng center, List<FindEntity> beanList, boolean isShowDialog, VisibleRegion region) {
        // Recorded so that mapMoveFinish can skip fetching for views that fit inside this region.
        mOlderRegion = region;
        mMapUtils.setClusterMarker(beanList);
        printMapMsg(beanList);
    }

    @Override
    public void findDetailSuc(FindDetailEntity biologyEntity) {

    }

    private int ori = 0; //0：横屏；1竖屏
    @Override
    public void onMyLocationChange(Location location) {
        // The fix is also stored in the static Constant.location, where other code can read it.
        Constant.location = location;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        myLocationPoint = new LatLonPoint(latitude, longitude);
        // Assumes the map delivers its own location subclass; any other Location type would throw
        // ClassCastException here.
        Inner_3dMap_location aMapLocation = (Inner_3dMap_location) location;
        this.mCurrentAddress = aMapLocation.getAddress();
        // Set before moveCenter so that the camera move it causes passes the isInitLoc check and
        // fetches.
        isInitLoc = true;
        mMapUtils.moveCenter(new LatLng(latitude, longitude));
    }

    /**
     * 打印数据量和缩放倍数
     */
    private void printMapMsg(List<FindEntity> beanList) {
        // A null list (from camera moves) prints only the zoom. After a fetch the count is added,
        // padded to width 2, so 5 shows as " 5".
        String msg = "缩放倍数：" + mZoom + "\n\n";
        String msg2 = "";
        if (beanList != null) {
            msg2 = msg + String.format("数据量：%2s", beanList.size()) + "\n\n";
        } else {
            msg2 = msg;
        }
        tv_map_msg.setText(msg2);
    }

    private void showControllerView() {
        tv_map_zoom.setText(mZoom + "");
        tv_map_dis.setText(mScale + "");
        tv_map_num.setText(mDataNum + "");
        // Any ori value other than 0 checks the vertical button.
        if (ori == 0) {
            rb_ori_hori.setChecked(true);
        } else {
            rb_ori_ver.setChecked(true);
        }
        ll_container.setVisibility(View.VISIBLE);
    }

}
