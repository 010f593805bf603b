/*
 * Wraps an AMap map for one screen. The constructor turns off rotation, tilt and the zoom
 * controls, and installs an info window and a marker click handler that forward to whichever
 * listener is set. The listener setter picks how camera moves are handled: setMapListener clears
 * markers and asks its listener for new data after each move at or above the minimum data zoom,
 * while setMapMoveListener only re-clusters the existing overlay. Markers come either one entry at
 * a time through a new MarkerView each, or as a cluster list that builds a ClusterOverlay on first
 * use and reuses it. mMarkCount rises on every clear or reload and is handed to each MarkerView,
 * and mMarkerList keeps the markers from addMarker so clearMarkers can remove them.
 */
package com.pelledor.mvpframe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.VisibleRegion;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.view.MarkerView;
import com.mirevio.maplibrary.MarkerEntity;
import com.mirevio.maplibrary.bean.FindEntity;
import com.mirevio.maplibrary.cluster.ClusterItem;
import com.mirevio.maplibrary.cluster.ClusterRender;
import com.mirevio.maplibrary.cluster.RegionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德地图有关的工具类
 */
public class GdMapUtils {
    private Context mContext;
    /**
     * Zoom of the last finished camera move; -1 marks that no move has been handled yet.
     */
    private float mZoom = -1;

    /**
     * Raised on every clear and every marker or cluster reload, and passed to each MarkerView as
     * its load count; it only grows, so a later load always carries a larger number.
     */
    private int mMarkCount = 0;

    /**
     * Camera zoom below which a finished move clears the markers instead of requesting data.
     */
    private int mMinDataZoom = 1;

    /**
     * Number suffix that getResourceId turns into a dimen name: the default 100 looks up
     * dp720_100, whose id is given to a new ClusterOverlay.
     */
    private int mClusterDiatance = 100;
    /**
     * Visible region recorded when data was last requested or cluster data replaced; set back to
     * null when a move ends below the minimum data zoom.
     */
    private VisibleRegion mOlderRegion;
    private AMap mAMap;
    /**
     * Created by the first cluster call and reused by later ones until resetCluster drops it.
     */
    private ClusterOverlay mClusterOverlay;

    /**
     * Cache of cluster background drawables; only key 1 is used, so clusters of every size share
     * one circle.
     */
    private Map<Integer,Drawable> mBackDrawAbles = new HashMap<>();

    /**
     * When set, it gets marker clicks instead of mMarkListener and move callbacks instead of
     * mMapMoveListener.
     */
    private GdMapListener mMapListener;

    /**
     * Set only by the TextureMapView constructor; onSaveInstanceState, onResume and onPause call
     * it without a null check, so use them only with that constructor.
     */
    private TextureMapView mMapView;
    /**
     * Holds every marker added through addMarker; clearMarkers removes the ones that carry an
     * entity object.
     */
    private ArrayList<Marker> mMarkerList = new ArrayList<>();

    private GdMarkListener mMarkListener;
    private GdMapMoveListener mMapMoveListener;



    /**
     * Takes the map from the view when one is given, otherwise uses aMap, which must then be
     * non-null because the settings calls follow at once.
     */
    private GdMapUtils(Context context, TextureMapView mapView, AMap aMap) {
        mContext = context;
        if(mapView != null){
            mMapView = mapView;
            mAMap = mMapView.getMap();
        }else {
            mAMap = aMap;
        }

        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        //取消倾斜
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        //取消缩放控件
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        //设置Marker点击InfoWindow
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The inflated window belongs to this instance and is reused across markers.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(mContext).inflate(
                            R.layout.custom_location_info_window, null);
                }
                // render writes the fixed title and this marker's snippet, so each marker
                // overwrites whatever the previous one put into the shared view.
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        mAMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Tapping the window only hides it; no listener is told.
                marker.hideInfoWindow();
            }
        });

        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only one listener gets the click: mMapListener if set, otherwise mMarkListener.
                if(mMapListener != null){
                    mMapListener.markerClick(marker);
                }else if(mMarkListener != null){
                    mMarkListener.markerClick(marker);
                }
                // Returning true consumes the click, so the map's default marker click behaviour
                // does not run.
                return true;
            }
        });
    }

    public GdMapUtils(Context context,TextureMapView mapView) {
        this(context,mapView, null);
    }

    public GdMapUtils(Context context,AMap aMap) {
        this(context, null, aMap);
    }

    /**
     * 地图移动监听
     */
    private void setMoveEvent(){
        // Replaces any camera listener set earlier, including the one from setMoveEventProject, so
        // only one of the two move modes is active at a time.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                // With mMinDataZoom 10, a move ending at zoom 9.5 clears the markers and stores
                // 9.5, while one ending at 12 stores 12 and calls reObtainData.
                float currentZoom = position.zoom;
                VisibleRegion currentRegion = getVisibleRegion();
                //低于最小数据级别时清除标记
                if (currentZoom < mMinDataZoom) {
                    // Forgetting the region means the next move at a valid zoom starts fresh.
                    mOlderRegion = null;
                    clearMarkers();
                    mZoom = currentZoom;
                    return;
                }

                if(mZoom == -1){
                    mZoom = currentZoom;
                    reObtainData(currentRegion, position);
                    return;
                }

                mZoom = currentZoom;
                if(mClusterOverlay != null){
                    reObtainData(currentRegion, position);
                }else {
                    reObtainData(currentRegion, position);
                }
            }
        });
    }

    /**
     * 地图移动监听
     */
    private void setMoveEventProject(){
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {

                // With no overlay yet, finished moves do nothing in this mode.
                if(mClusterOverlay != null){
                    updateCluster();
                }
            }
        });
    }

    /**
     * 请求新的数据
     *
     * @param currentRegion
     * @param position
     */
    private void reObtainData(VisibleRegion currentRegion, CameraPosition position) {
        // Markers are cleared before the listener is told, so whatever it loads is drawn on an
        // empty map; mZoom already holds the new zoom.
        clearMarkers();
        mOlderRegion = currentRegion;
        if(mMapListener != null){
            // mMapListener wins over mMapMoveListener when both are set.
            mMapListener.mapMoveFinish(position, mZoom);
        }else if(mMapMoveListener != null){
            mMapMoveListener.mapMoveFinish(position, mZoom);
        }
    }

    /**
     * Only overlays built after this call see the new value, since the resource id is looked up
     * when the ClusterOverlay is created.
     */
    public void setClusterDiatance(int diatance){
        mClusterDiatance = diatance;
    }

    public int getClusterDiatance(){
        return mClusterDiatance;
    }

    /**
     * Asks the current overlay to re-cluster its items; the setMapMoveListener mode calls this
     * after each finished move.
     */
    public void updateCluster(){
        if(mClusterOverlay != null){
            mClusterOverlay.resetCluster();
        }
    }

    /**
     * Returns this so setup calls can be chained; it takes effect on the next finished move.
     */
    public GdMapUtils setMinDataZoom(int minDataZoom){
        mMinDataZoom = minDataZoom;
        return this;
    }

    public int getMinDataZoom(){
        return mMinDataZoom;
    }

    public AMap getAMap(){
        return mAMap;
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setMapListener(GdMapListener listener){
        // Also installs the data-request camera listener, replacing any installed by
        // setMapMoveListener.
        mMapListener = listener;
        setMoveEvent();
    }

    /**
     * Used for marker clicks only when no GdMapListener is set.
     */
    public GdMapUtils setMarkListener(GdMarkListener listener){
        mMarkListener = listener;
        return this;
    }

    public GdMapUtils setMapMoveListener(GdMapMoveListener listener){
        mMapMoveListener = listener;
        // Installs the re-cluster camera listener, replacing the data-request one from
        // setMapListener.
        setMoveEventProject();
        return this;
    }

    /**
     * Single info window view shared by all markers, inflated on first use by the adapter.
     */
    private View infoWindow;

    /**
     * The title is fixed; only the description changes, taken from the snippet, which addMarker
     * and addCenterMarker both set to null.
     */
    public void render(Marker marker, View view) {
        TextView tv_info_title = view.findViewById(R.id.tv_info_title);
        TextView tv_info_desc = view.findViewById(R.id.tv_info_desc);
        tv_info_title.setText("我的位置");
        tv_info_desc.setText(marker.getSnippet());
    }

    /**
     * Limits the zoom that gestures and camera moves can reach; returns this for chaining.
     */
    public GdMapUtils setLevelRange(float min, float max){
        mAMap.setMinZoomLevel(min);
        mAMap.setMaxZoomLevel(max);
        return this;
    }

    /**
     * Kept so refreshMyLocation can register the same listener again.
     */
    private AMap.OnMyLocationChangeListener mListener;
    /**
     * 显示自定义的当前位置
     */
    public void showSelfLocation(AMap.OnMyLocationChangeListener listener) {
        mListener = listener;
        mAMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_location_current));//设置定位蓝点的Icon图标方式，需要用到BitmapDescriptorFactory类生成位图描述符BitmapDescriptor

        // refreshMyLocation sets this same type value again, so the two stay in step.
        myLocationStyle.myLocationType(0);
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setOnMyLocationChangeListener(listener);// 设置定位监听
    }

    private MyLocationStyle myLocationStyle;
    public void refreshMyLocation(){
        // Does nothing until showSelfLocation has created the style.
        if(myLocationStyle == null){
            return;
        }
        myLocationStyle.myLocationType(0);
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setOnMyLocationChangeListener(mListener);// 设置定位监听
    }

    public int getMarkCount(){
        return mMarkCount;
    }

    /**
     * 移动地图中心位置
     *
     * @param convert
     */
    public void moveCenterOnly(LatLng convert) {
        // Keeps the current zoom; only the center changes.
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(convert));
    }


    /**
     * 移动地图中心位置
     *
     * @param convert
     */
    public void moveCenter(LatLng convert){
        // Uses zoom 14 by default.
        moveCenter(convert, 14F);
    }

    public void moveCenter(LatLng convert, float mapZoom) {
        // Zoom is applied before the center, as two separate camera moves with no animation.
        setMapZoom(mapZoom);
        moveCenterOnly(convert);
    }

    public void setMapZoom(float mapZoom) {
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(mapZoom));
    }

    /**
     * 清除已有标记后添加标记
     *
     * @param markerEntityList
     */
    public void setMarkerViews(List markerEntityList) {
        // With clearMarkers the count rises by two per call, for example from 4 to 6, before the
        // new MarkerViews read it.
        mMarkCount++;
        clearMarkers();
        addMarkerViews(markerEntityList);
    }

    /**
     * 逐个添加标记
     *
     * @param markerEntityList
     */
    public void addMarkerViews(List markerEntityList) {
        // A null or empty list leaves the map as it is; unlike setMarkerViews, this does not clear
        // first.
        if (markerEntityList == null || markerEntityList.size() == 0) {
            return;
        }
        for (Object info : markerEntityList) {
            addMarkerViews(info);
        }
    }

    public void clearMarkers(){
        // Raising the count here marks every earlier load as older than whatever is loaded next.
        mMarkCount++;
        for(Marker marker: mMarkerList){
            // Only markers that carry an entity are removed; markers added with a null entity stay
            // on the map.
            if(marker.getObject() != null){
                marker.remove();
            }
        }
        // The cluster data is dropped, but the overlay object is kept for reuse.
        if(mClusterOverlay != null){
            mClusterOverlay.removeClusterData();
        }
    }

    /**
     * 显示添加Marker
     *
     * @param markerEntity
     */
    private void addMarkerViews(Object markerEntity) {
        float level = mAMap.getCameraPosition().zoom;
        //创建覆盖物管理类
        MarkerView markerView = new MarkerView(this);
        // Each entry gets its own MarkerView built with this instance and stamped with the current
        // load count before the entry is handed over.
        markerView.setLoadCount(mMarkCount);
        markerView.addMarker(markerEntity);
    }

    public void resetCluster(){
        // Drops the overlay so the next cluster call builds a new one, which picks up any changed
        // cluster distance.
        mClusterOverlay = null;
    }

    public <T extends MarkerEntity> void setClusterMarker(List<T> findEntityList) {
        mMarkCount++;
        clearMarkers();
        if(mClusterOverlay!=null){
            // The region is recorded only when an overlay already exists.
            mOlderRegion = getVisibleRegion();
            mClusterOverlay.removeClusterData();
        }

        List<ClusterItem> items = new ArrayList<>();
        ClusterItem clusterItem = null;

        for (MarkerEntity entity : findEntityList) {
            // 跳过经纬度不合法的数据
            if(!entity.isRightLatLng()){
                continue;
            }
            // Each valid entity is wrapped in a RegionItem, the ClusterItem type the overlay
            // takes; an empty or all-invalid list gives an empty item list.
            clusterItem = new RegionItem(entity);
            items.add(clusterItem);
        }

            if (mClusterOverlay == null) {
                // The overlay gets this instance and the id of dimen dp720_<mClusterDiatance>,
                // which is 0 when no such dimen exists.
                mClusterOverlay = new ClusterOverlay(this, getResourceId(mClusterDiatance));
                mClusterOverlay.setClusterRenderer(new ClusterRender() {
                    @Override
                    public Drawable getDrawAble(int clusterNum) {
                        // The renderer ignores clusterNum: every cluster shares one cached circle
                        // whose radius is the dp720_120 dimen, so the bitmap is a square twice
                        // that radius on each side.
                        int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp720_120);
                        Drawable drawable = mBackDrawAbles.get(1);
                        if (drawable == null) {
                            drawable =
                                    new BitmapDrawable(null, drawCircle(radius, ContextCompat.getColor(mContext,R.color.color_5B925B_transparent)));
                            mBackDrawAbles.put(1,
                                    drawable);
                        }
                        return drawable;
                    }
                });
            }
        // Replaces the overlay's items with the valid ones built above.
        mClusterOverlay.setClusterList(items);
    }

    /**
     * Works like setClusterMarker, but first moves the camera so every entity and otherLatLng fit
     * in view.
     */
    public <T extends MarkerEntity> void setClusterMarkerFit(List<T> findEntityList, LatLng otherLatLng) {
        mMarkCount++;
        clearMarkers();
        if(mClusterOverlay!=null){
            mOlderRegion = getVisibleRegion();
            mClusterOverlay.removeClusterData();
        }

        List<ClusterItem> items = new ArrayList<>();
        ClusterItem clusterItem = null;

        for (MarkerEntity entity : findEntityList) {
            // 跳过经纬度不合法的数据
            if(!entity.isRightLatLng()){
                continue;
            }
            clusterItem = new RegionItem(entity);
            items.add(clusterItem);
        }

        // The camera is fitted to the full list, including entries skipped above, because
        // zoomToSpan reads getPosition from each one.
        zoomToSpan(findEntityList, otherLatLng);

        if (mClusterOverlay == null) {
            mClusterOverlay = new ClusterOverlay(this, getResourceId(mClusterDiatance));
            mClusterOverlay.setClusterRenderer(new ClusterRender() {
                @Override
                public Drawable getDrawAble(int clusterNum) {
                    int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp720_120);
                    Drawable drawable = mBackDrawAbles.get(1);
                    if (drawable == null) {
                        drawable =
                                new BitmapDrawable(null, drawCircle(radius, ContextCompat.getColor(mContext,R.color.color_5B925B_transparent)));
                        mBackDrawAbles.put(1,
                                drawable);
                    }
                    return drawable;
                }
            });
        }
        mClusterOverlay.setClusterList(items);
    }

    /**
     * Despite its name, this variant moves no camera; it loads the items just like
     * setClusterMarker.
     */
    public <T extends MarkerEntity> void setClusterMarkerFit(List<T> findEntityList) {
        mMarkCount++;
        clearMarkers();
        if(mClusterOverlay!=null){
            mOlderRegion = getVisibleRegion();
            mClusterOverlay.removeClusterData();
        }

        List<ClusterItem> items = new ArrayList<>();
        ClusterItem clusterItem = null;

        for (MarkerEntity entity : findEntityList) {
            // 跳过经纬度不合法的数据
            if(!entity.isRightLatLng()){
                continue;
            }
            clusterItem = new RegionItem(entity);
            items.add(clusterItem);
        }

        if (mClusterOverlay == null) {
            mClusterOverlay = new ClusterOverlay(this, getResourceId(mClusterDiatance));
            mClusterOverlay.setClusterRenderer(new ClusterRender() {
                @Override
                public Drawable getDrawAble(int clusterNum) {
                    int radius = mContext.getResources().getDimensionPixelOffset(R.dimen.dp720_120);
                    Drawable drawable = mBackDrawAbles.get(1);
                    if (drawable == null) {
                        drawable =
                                new BitmapDrawable(null, drawCircle(radius, ContextCompat.getColor(mContext,R.color.color_5B925B_transparent)));
                        mBackDrawAbles.put(1,
                                drawable);
                    }
                    return drawable;
                }
            });
        }
        mClusterOverlay.setClusterList(items);
    }


    /**
     * A null or empty list leaves the camera where it is; otherwise the camera jumps to the
     * bounds, with padding from the dp720_70 dimen.
     */
    public <T extends MarkerEntity> void zoomToSpan(List<T> findEntityList) {
        if (findEntityList != null && findEntityList.size() > 0) {
            LatLngBounds bounds = getLatLngBounds(findEntityList);
            int paddingCamare = mContext.getResources().getDimensionPixelOffset(R.dimen.dp720_70);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingCamare));
        }
    }

    public <T extends MarkerEntity> void zoomToSpan(List<T> findEntityList, LatLng otherLatLng) {
        if (findEntityList != null && findEntityList.size() > 0) {
            // Copies the list so the caller's list does not gain the extra point; an empty list
            // also skips otherLatLng, so that point alone never moves the camera.
            List<T> entityList = new ArrayList<>();
            entityList.addAll(findEntityList);
            // The extra point is a FindEntity whose coordinates are stored as strings, for example
            // 30.5 becomes "30.5", cast to T so it can join the list; getLatLngBounds only reads
            // its getPosition.
            FindEntity otherEntity = new FindEntity();
            otherEntity.setLat(otherLatLng.latitude + "");
            otherEntity.setLng(otherLatLng.longitude + "");
            entityList.add((T) otherEntity);
            LatLngBounds bounds = getLatLngBounds(entityList);
            int paddingCamare = mContext.getResources().getDimensionPixelOffset(R.dimen.dp720_70);
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, paddingCamare));
        }
    }

    /**
     * 获取点集合的经纬度
     *
     * @param findEntityList
     * @return
     */
    private <T extends MarkerEntity> LatLngBounds getLatLngBounds(List<T> findEntityList) {
        // Builds the smallest box that holds every position: points (30,120) and (31,121) give
        // southwest (30,120) and northeast (31,121).
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < findEntityList.size(); i++) {
            b.include(findEntityList.get(i).getPosition());
        }
        return b.build();
    }

    /**
     * Builds the name from the number, so 100 gives dp720_100, and resolves it in the app package;
     * getIdentifier returns 0 when no such dimen exists.
     */
    public int getResourceId(int radius) {
        String name = "dp720_" + radius;
        return getContext().getResources().getIdentifier(name, "dimen", getContext().getPackageName());
    }

    @Deprecated
    public void addClusterMarker(List<FindEntity> findEntityList) {
        setClusterMarker(findEntityList);
    }

    private Bitmap drawCircle(int radius, int color) {
        // Square bitmap twice the radius on each side, so radius 60 gives 120×120 px, filled with
        // a full circle in the given color.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        RectF oval = new RectF(0, 0, radius * 2, radius * 2);// 设置个新的长方形
        paint.setColor(color);
        //第一个参数是想要画的矩形边界
        //第二个参数是起始角度(3点钟的位置是0度，12点钟的位置是 270度)
        //第三个参数是扫过的角度（0-360）
        //第四个参数表示是弧形还是扇形， true为扇形，false为弧形
        //第五个参数为画笔
        canvas.drawArc(oval, 0, 360, true, paint);
        return bitmap;
    }

    public void addMarker(Object entity, LatLng latLng, BitmapDescriptor descriptor){
        // Anchors at the horizontal center and bottom edge of the icon.
        addMarker(entity, latLng, descriptor, 0.5F, 1.0F);
    }

    public void addMarker(Object entity,LatLng latLng, BitmapDescriptor descriptor, float anchorU, float anchorV){
        // zIndex -1 keeps these markers below those from addCenterMarker, which use 100.
        MarkerOptions options = new MarkerOptions().icon(descriptor).position(latLng)
                .zIndex(-1) // 设置marker上下顺序
                .anchor(anchorU, anchorV) // 设置marker的锚点，默认底部中心
                .snippet(null).draggable(false);
        Marker marker = mAMap.addMarker(options);
        if(entity != null){
            marker.setObject(entity);
        }
        // The marker also goes to an existing overlay; markers added before the overlay exists are
        // only kept in mMarkerList.
        if(mClusterOverlay != null){
            mClusterOverlay.addMarker(marker);
        }
        // Kept so clearMarkers can remove it later.
        mMarkerList.add(marker);
    }

    /**
     * Unlike addMarker, the marker is neither kept in mMarkerList nor given to the overlay, so
     * clearMarkers never removes it.
     */
    public void addCenterMarker(Object entity,LatLng latLng, BitmapDescriptor descriptor, float anchorU, float anchorV){
        MarkerOptions options = new MarkerOptions().icon(descriptor).position(latLng)
                .zIndex(100) // 设置marker上下顺序
                .anchor(anchorU, anchorV) // 设置marker的锚点，默认底部中心
                .snippet(null).draggable(false);
        Marker marker = mAMap.addMarker(options);
        if(entity != null){
            marker.setObject(entity);
        }
    }

    public VisibleRegion getVisibleRegion(){
        // Region of the current projection, read when called.
        return mAMap.getProjection().getVisibleRegion();
    }

    public float getMapZoom(){
        return mAMap.getCameraPosition().zoom;
    }

    /**
     * 将gps(84:国际标准)转换为高德(02:国内标准)
     *
     * @param context
     * @param gpsLatlng
     * @return
     */
    public static LatLng gpsToGCJ02(Context context, LatLng gpsLatlng) {
        //sourceLatLng待转换坐标点 CoordType.GPS 待转换坐标类型
        CoordinateConverter converter  = new CoordinateConverter(context);
        converter.from(CoordinateConverter. CoordType .GPS);
        // sourceLatLng必须是经纬度数据
        converter.coord(gpsLatlng);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    /**
     * Full listener that gets both move-finish callbacks and marker clicks, and comes before the
     * two single-purpose listeners.
     */
    public interface GdMapListener{
        void mapMoveFinish(CameraPosition position, float zoom);
        void markerClick(Marker marker);
    }

    /**
     * Move-finish callback used only when no GdMapListener is set.
     */
    public interface GdMapMoveListener{
        void mapMoveFinish(CameraPosition position, float zoom);
    }

    public interface GdMarkListener{
        void markerClick(Marker marker);
    }


    public void onSaveInstanceState(Bundle outState){
        mMapView.onSaveInstanceState(outState);
    }

    public void onResume(){
        mMapView.onResume();
    }

    public void onPause(){
        mMapView.onPause();
    }

    public void onDestroy(){
        if(mMapView != null){
            mMapView.onDestroy();
        }
    }

    /**
     * getResourceId uses this to resolve dimens in this context's package.
     */
    public Context getContext(){
        return mContext;
    }

}
