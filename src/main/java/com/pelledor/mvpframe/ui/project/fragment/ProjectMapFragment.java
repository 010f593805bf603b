/*
 * Shows a project's records on an AMap TextureMapView, centred on the project's coordinates from
 * ProjectMapActivity, with the points supplied by ProjectMapPresenter drawn as clustered markers
 * through GdMapUtils. Tapping a record marker asks the presenter for details, and findDetailSuc
 * opens an overlay card that links to BaikeActivity. A search screen opened for result 1001 can
 * move the map and set a species filter in mBiologyName. The clear and go buttons reload the list.
 * The fragment forwards its lifecycle calls to the map view, which needs onCreate before the map
 * is used.
 */
package com.pelledor.mvpframe.ui.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.galsalix.common.base.BaseFragment;
import com.galsalix.common.listener.NoDoubleClickListener;
import com.galsalix.common.util.GlideImageLoadUtils;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.FindDetailEntity;
import com.pelledor.mvpframe.core.view.ProjectMapView;
import com.pelledor.mvpframe.presenter.ProjectMapPresenter;
import com.pelledor.mvpframe.ui.find.BaikeActivity;
import com.pelledor.mvpframe.ui.find.SearchActivity;
import com.pelledor.mvpframe.ui.project.ProjectMapActivity;
import com.pelledor.mvpframe.util.GdMapUtils;
import com.mirevio.maplibrary.PoiUtils;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.project.entity.ProjectCenterEntity;

import java.util.List;

public class ProjectMapFragment extends BaseFragment implements ProjectMapView {

    @BindView(R.id.mapview)
    TextureMapView mMapView;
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
    @BindView(R.id.lay_biolgy_view)
    View lay_biolgy_view;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.tv_biology_group)
    TextView tv_biology_group;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_name_2)
    TextView tv_name_2;
    @BindView(R.id.tv_time)
    TextView tv_time;

    private AMap mAMap;
    private GdMapUtils mMapUtils;
    /**
     * Current species filter from the search screen; an empty string means no filter, and the
     * clear button acts only when it is non-empty.
     */
    private String mBiologyName = "";
    /**
     * latLonPoint holds the last searched location, falling back to myLocationPoint when the
     * search returns no place.
     */
    private LatLonPoint latLonPoint, myLocationPoint;
    //定位辅助类
    private PoiUtils mPoiUtils;
    private boolean isInitLoc = false;
    private boolean isFirstLoc = true;
    //地图等级
    private float mZoom = 0;
    //项目中心点
    private LatLng mCenterlatLng;
    private long mLat;
    private String mLng;

    private ProjectMapPresenter mFindPresenter;

    private String mCurrentAddress;

    /**
     * Order matters: the map view gets onCreate before initMap reads its map, initMap creates
     * mMapUtils and mCenterlatLng before moveProjectCenter uses them, and the presenter exists
     * before getFindBiologyList calls it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setView(R.layout.fragment_project_map_lay);
        mMapView.onCreate(savedInstanceState);
        initListener();
        initMap();
        mFindPresenter = new ProjectMapPresenter(this);
        moveProjectCenter();
        getFindBiologyList();
    }

    private void initListener() {
        iv_go_location.setOnClickListener(noDoubleClickListener);
        ll_look.setOnClickListener(noDoubleClickListener);
        iv_clean.setOnClickListener(noDoubleClickListener);
        iv_my_location.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Reuses an existing AMap if one is already held, then routes marker taps by the object
     * attached to each marker.
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        mMapUtils = new GdMapUtils(getActivity(), mAMap);
        mMapUtils.setMarkListener(new GdMapUtils.GdMarkListener() {
            @Override
            public void markerClick(Marker marker) {
                // A FindEntity marker triggers a detail request; the project centre marker is
                // ignored; a marker with no object toggles its info window.
                Object object = marker.getObject();
                if (object instanceof FindEntity) {
                    mFindPresenter.getFindDetail((FindEntity) object);
                } else if (object instanceof ProjectCenterEntity) {
                    //点击中心点坐标不处理
                } else if (object == null) {
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    } else {
                        // The snippet is refreshed from mCurrentAddress each time the window
                        // opens, so it shows the latest value held.
                        marker.setSnippet(mCurrentAddress);
                        marker.showInfoWindow();
                    }
                }
            }
        }).setMapMoveListener(new GdMapUtils.GdMapMoveListener() {
            @Override
            public void mapMoveFinish(CameraPosition cameraPosition, float zoom) {
            }
        }).setMinDataZoom(-1);

        // Tapping the overlay card outside its content simply hides it again.
        lay_biolgy_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_biolgy_view.setVisibility(View.GONE);
            }
        });

        //项目中心点设置
        String lat = ((ProjectMapActivity) getActivity()).getProjectLat();
        String lng = ((ProjectMapActivity) getActivity()).getProjectLng();
        // The centre is set only when both strings are non-empty; otherwise mCenterlatLng stays
        // null. Double.valueOf throws NumberFormatException for text that is not a number.
        if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)){
            mCenterlatLng=new LatLng(Double.valueOf(lat),Double.valueOf(lng));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    private void moveProjectCenter() {
        mMapUtils.moveCenter(mCenterlatLng, 13);
    }

    /**
     * Requests the project's points by the id from ProjectMapActivity; the results come back
     * through findSuc.
     */
    private void getFindBiologyList() {
        mFindPresenter.getProjectBiologyList(((ProjectMapActivity)getActivity()).getProjectId());
    }

    /**
     * One shared listener for all four buttons, dispatching on the view id; NoDoubleClickListener
     * filters rapid repeat taps.
     */
    NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_look://搜索
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    // Request code 1001 is the one onActivityResult handles to read the search
                    // result.
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.iv_clean://清除
                    // Clearing resets the filter and its label, then reloads, but only if a filter
                    // was set, so a repeated tap does nothing.
                    if(!TextUtils.isEmpty(mBiologyName)){
                        mBiologyName="";
                        tv_search_content.setText(mBiologyName);
                        getFindBiologyList();
                    }
                    break;
                case R.id.iv_go_location:
                    getFindBiologyList();
                    break;
                case R.id.iv_my_location:
                    mMapUtils.refreshMyLocation();
                    break;
            }
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Shows the card at once, then fills it. Without a Chinese name the title reads "未鉴别", and the
     * Latin name and group are shown as given.
     */
    private void showFindPop(FindDetailEntity findDetailEntity) {
        lay_biolgy_view.setVisibility(View.VISIBLE);
        ll_content.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaikeActivity.startFindResultActivity(getActivity(), findDetailEntity);
            }
        });
        if (findDetailEntity != null) {
            if (TextUtils.isEmpty(findDetailEntity.getSpecies_cn())) {
                tv_name.setText("未鉴别");
            } else {
                tv_name.setText(findDetailEntity.getSpecies_cn());
            }
            tv_name_2.setText(findDetailEntity.getSpecies());
            tv_biology_group.setText(findDetailEntity.getGroupName_C());
            // Nickname and time are joined with no separator: "abc" and "xyz" give "abcxyz", a
            // missing nickname leaves just the time, and both missing give an empty line.
            String name = findDetailEntity.getNickname();
            String time = findDetailEntity.getDtime();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            if (!TextUtils.isEmpty(time)) {
                name = name + time;
            }
            tv_time.setText(name);
            String path = findDetailEntity.getMediapath();
            // With no path the image view is not reloaded, so it keeps whatever it showed before.
            if (!TextUtils.isEmpty(path)) {
                GlideImageLoadUtils.loadImage(image, path, R.mipmap.pictures_no);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the filter and map position stay unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 1001:
                //搜索
                PoiItem poiItem = data.getParcelableExtra("location");
                // A chosen place recentres the map; without one the searched point reverts to
                // myLocationPoint. The search label is emptied in both cases before the biology
                // name is applied.
                if (poiItem != null) {
                    latLonPoint = poiItem.getLatLonPoint();
                    mMapUtils.moveCenter(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                    tv_search_content.setText("");
                } else {
                    latLonPoint = myLocationPoint;
                    tv_search_content.setText("");
                }
                String str = data.getStringExtra("biology");
                // A null or empty biology name clears the filter to "", and any other value
                // becomes the filter and the label; the list then reloads.
                if (TextUtils.isEmpty(str)) {
                    mBiologyName = "";
                    tv_search_content.setText(str);
                } else {
                    mBiologyName = str;
                    tv_search_content.setText(str);
                }
                getFindBiologyList();
                break;
        }
    }

    /**
     * The map view must receive onResume, onPause, onSaveInstanceState and onDestroy with the
     * fragment to keep its rendering and state in step.
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mMapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null-checked because the view field may already be unbound when the fragment is
        // destroyed.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Hands the whole list to GdMapUtils, which draws the points as clustered markers.
     */
    @Override
    public void findSuc(List<FindEntity> findEntity) {
        mMapUtils.setClusterMarkerFit(findEntity);
    }

    @Override
    public void findDetailSuc(FindDetailEntity findDetailEntity) {
        // Detail for a tapped marker goes straight to the overlay card.
        showFindPop(findDetailEntity);
    }
}
