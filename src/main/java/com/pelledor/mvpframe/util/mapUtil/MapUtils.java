/*
 * Wraps an AMap map, taken from a TextureMapView or given directly, and sets up gestures, info
 * windows, markers, zoom and the my-location dot. The private constructor installs the map
 * listeners: marker taps and camera stops are forwarded to a GdMapUtils.GdMapListener set through
 * setMapListener. When the camera stops below mMinDataZoom, markers are cleared. At or above it,
 * mapMoveFinish is asked to reload, unless a cluster overlay exists and the new visible bounds lie
 * inside those of the last reload; in that case only the clusters are redrawn. Markers added
 * through addMarker are tracked in mMarkerList so clearMarkers can remove them.
 */
package com.pelledor.mvpframe.util.mapUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.Projection;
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
import com.pelledor.mvpframe.util.ClusterOverlay;
import com.pelledor.mvpframe.util.GdMapUtils;
import com.mirevio.maplibrary.MarkerEntity;
import com.mirevio.maplibrary.bean.FindEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    private TextureMapView mMapView;
    private AMap mAMap;
    /**
     * Raised by clearMarkers and setMarkerViews and exposed through getMarkCount.
     */
    private int mMarkCount=0;
    /**
     * A camera stop below this zoom clears markers instead of requesting data; the default is 10,
     * and setMinDataZoom changes it.
     */
    private int mMinDataZoom=10;
    private Context mContext;
    private MyLocationStyle myLocationStyle;
    /**
     * One inflated view per instance, reused for every marker. This instance's context inflates
     * it.
     */
    private View infoWindow;
    private AMap.OnMyLocationChangeListener mListener;
    private GdMapUtils.GdMapListener mMapListener;
    private int mClusterDiatance =100;
    /**
     * Visible region at the last reload; it is null after a stop below mMinDataZoom, which forces
     * the next stop at or above it to reload.
     */
    private VisibleRegion mOlderRegion;
    /**
     * -1 means no camera stop has been handled yet, so the first stop at or above mMinDataZoom
     * always reloads.
     */
    private float mZoom=-1;


    private ClusterOverlay mClusterOverlay;

    private Map<Integer, Drawable> mBackDrawAbles = new HashMap<Integer, Drawable>() ;
    /**
     * Markers created by addMarker, in insertion order; clearMarkers walks this list.
     */
    private ArrayList<Marker> mMarkerList=new ArrayList<>();

    /**
     * A non-null mapView wins and supplies the map; otherwise amap must be non-null, or the
     * settings calls below throw.
     */
    private MapUtils(Context context, TextureMapView mapView, AMap amap){
        this.mContext=context;

        if(mapView!=null){
            mMapView=mapView;
            mAMap=mMapView.getMap();
        }else{
            mAMap=amap;
        }
        // Rotation, tilt and the zoom buttons are turned off for every instance.
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap. getUiSettings().setZoomControlsEnabled(false);

        //显示POI信息的回调
        mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // render runs on every request, so the single shared view always shows the latest
                // marker's snippet.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(mContext).inflate(
                            R.layout.custom_location_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        mAMap.setOnInfoWindowClickListener(new AMap. OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                marker.hideInfoWindow();
            }
        });


        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // 回调监听

                if(mMapListener!=null){
                    mMapListener.markerClick(marker);
                }
                // Returning true marks the tap as handled, so the SDK's default marker-tap
                // behaviour is skipped whether or not a listener is set.
                return true;
            }
        });

        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {



            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
               // Example with mMinDataZoom 10: a stop at zoom 9 clears markers and drops
               // mOlderRegion; a later stop at 12 reloads because mOlderRegion is null; a pan at
               // 12 whose new bounds fit inside the old ones only redraws clusters, and only when
               // an overlay exists.
               float mapZoom= cameraPosition.zoom;
               VisibleRegion visibleRegion=getVisibleRegion();

                if(mapZoom<mMinDataZoom){
                    mOlderRegion=null;
                        clearMarkers();
                    mZoom=mapZoom;
                }else{
                    // mZoom is updated before any reObtainData call, so mapMoveFinish receives the
                    // zoom of this stop.
                    if(mZoom==-1){
                        mZoom=mapZoom;
                        reObtainData(visibleRegion,cameraPosition);
                    }else{
                        mZoom=mapZoom;
                        if(mClusterOverlay!=null){
                            /**处理重新加载点的优化：只有地图可见视野改变后才重新加载数据*/
                            if(mOlderRegion!=null&&mOlderRegion.latLngBounds.contains(visibleRegion.latLngBounds)){
                                //地图视野没变
                                updateCluster();
                            }else{
                                //地图视野变了
                                reObtainData(visibleRegion,cameraPosition);
                            }
                        }else{
                            reObtainData(visibleRegion,cameraPosition);
                        }
                    }

                }

            }
        });
    }

    public MapUtils(Context context,TextureMapView mapView){
       this(context,mapView,null);
    }

    public MapUtils(Context context,AMap amap){
        this(context,null,amap);
    }

    /**
     * Markers are cleared and the region recorded before the listener is notified, so new data
     * lands on an emptied map and the next stop is compared against this region.
     */
    private void reObtainData(VisibleRegion visibleRegion,CameraPosition cameraPosition){

                clearMarkers();
               mOlderRegion=visibleRegion;

               if(mMapListener!=null){
                   mMapListener.mapMoveFinish(cameraPosition,mZoom);
               }

    }

    /**
     * 设置聚合线的扩散
     * @param diatance
     */
    public void setClusterDiatance(int diatance){
        this.mClusterDiatance = diatance;
    }

    /**
     * 获取聚合线扩散
     * @return
     */
    public int getClusterDiatance(){
        return mClusterDiatance;
    }

    /**
     * 重新绘制聚合
     */
    public void updateCluster(){
        // Does nothing while mClusterOverlay is null, which resetCluster restores.
        if(mClusterOverlay!=null){
            mClusterOverlay.resetCluster();
        }

    }

    /**
     * 设置加载数据的最小缩放级别 默认10
     * @param zoom
     */
    public void setMinDataZoom(int zoom){
        this.mMinDataZoom=zoom;
    }

   public AMap getAMap(){
        return mAMap;
   }


    public void setMapListener(GdMapUtils.GdMapListener listener){
        this.mMapListener=listener;
    }

    /**
     * The title is always the same fixed text, and the description is the marker's snippet, which
     * addMarker sets to null.
     */
    public  void render(Marker marker, View view) {
        TextView tvTitle = ((TextView) view.findViewById(R.id.tv_info_title));
        TextView tvDes = ((TextView) view.findViewById(R.id.tv_info_desc));
        tvTitle.setText("我的位置");
        tvDes.setText(marker.getSnippet());
    }

    /**
     *设置缩放范围
     * @param min 最小级别
     * @param max 最大级别
     * @return
     */
    public MapUtils setLevelRange(float min,float max){
        // Both bounds go straight to AMap, and this is returned for chaining.
        mAMap. setMinZoomLevel(min);
        mAMap. setMaxZoomLevel(max);
        return this;
    }

    /**
     * Enables the location layer with a custom icon and display mode 0, and stores the listener so
     * refreshMyLocation can register it again.
     */
    public void showSelfLocation(AMap.OnMyLocationChangeListener clickListener){
         this.mListener=clickListener;
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_location_current));// 设置定位蓝点的Style
        myLocationStyle.myLocationType(0);//设置定位蓝点的显示模式
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setOnMyLocationChangeListener(clickListener);

    }

    public void refreshMyLocation(){
        // Does nothing until showSelfLocation has created the style.
        if(myLocationStyle==null){
            return;
        }
        myLocationStyle.myLocationType(0);//设置定位蓝点的显示模式
        mAMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        mAMap.setOnMyLocationChangeListener(mListener);
    }

    /**
     * Uses a default zoom of 14.
     */
    public void moveCenter(LatLng latLng){
        moveCenter(latLng,14);
    }

    public int getMarkCount(){
        return mMarkCount;
    }

    /**
     * 地图移动到中心点
     * @param latLng 点
     * @param zoom 聚焦级别
     */
    public void moveCenter(LatLng latLng,float zoom){

            // The zoom is applied first, then the centre, as two separate unanimated moveCamera
            // calls.
            setMapZoom(zoom);
            mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));

    }

    /**
     * 获取缩放级别
     * @return
     */
    public float getMapZoom(){
        CameraPosition cameraPosition = mAMap. getCameraPosition();
        float zoom = cameraPosition.zoom;
        return zoom;
    }

    public void setMapZoom(float zoom){
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom) );
    }


    /**
     * Replaces all markers by clearing and then adding each element; mMarkCount rises by two per
     * call, once here and once in clearMarkers.
     */
    public void  setMarkerViews(List list){
        mMarkCount++;
        clearMarkers();
        addMarkerViews(list);
    }

    public void  addMarkerViews(List list){
        // A null or empty list adds nothing, so in setMarkerViews the map is simply left cleared.
        if(list==null||list.size()==0){
            return;
        }

        for(Object entity:list){
            addMarkerViews(entity);
        }
    }


    public void  clearMarkers(){
        mMarkCount++;

        for (Marker marker:mMarkerList){
            // Markers added with null data are skipped and stay on the map, and mMarkerList keeps
            // every entry either way.
            if(marker.getObject()!=null){
                marker.remove();
            }

        }

        if(mClusterOverlay!=null){
            mClusterOverlay.removeClusterData();
        }
    }


    private void addMarkerViews(Object mapEntity){
        float zoom=getMapZoom();

    }

    public void resetCluster(){
        mClusterOverlay=null;
    }


    /**
     * A null or empty list leaves the camera unchanged; otherwise the camera frames all positions
     * with padding read from the dp720_50 dimen.
     */
    public <T extends MarkerEntity> void zoomToSpan(List<T> clusterList) {
        if(clusterList!=null&&clusterList.size()>0){
            LatLngBounds bounds = this.getLatLngBounds(clusterList);

            int padding=mContext.getResources().getDimensionPixelOffset(R.dimen.dp720_50);

            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
        }

    }

    /**
     * Example: points at (30,120) and (31,121) give bounds from south-west (30,120) to north-east
     * (31,121).
     */
    private <T extends MarkerEntity> LatLngBounds getLatLngBounds(List<T> clusterList) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i=0;i<clusterList.size();i++) {
            b = b.include(clusterList.get(i).getPosition());

        }
        return b.build();
    }


    /**
     * Builds a dimen name such as dp720_50 from the number and looks it up in the app package;
     * getIdentifier returns 0 when no such dimen exists.
     */
    public int getResourceId(int moreDiaMeter) {
        String idResName  = "dp720_" + moreDiaMeter;
        return getContext().getResources().getIdentifier(idResName,
                "dimen", getContext().getPackageName());
    }


    @Deprecated
    public void addClusterMarker(List<FindEntity> list) {
        setClusterMarker(list);
    }

    public  <T extends MarkerEntity> void setClusterMarker(List<T> list) {

    }


    /**
     * 绘制实心圆位图
     * @param radius
     * @param color
     * @return
     */
    private  Bitmap drawCircle(int radius, int color) {

        // The bitmap is a square of side 2*radius, so radius 10 gives 20x20; a full 360-degree arc
        // then fills it as a disc of the given ARGB colour.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        RectF rectF = new RectF(0, 0, radius * 2, radius * 2);
        paint.setColor(color);
        canvas.drawArc(rectF, 0, 360, true, paint);
        return bitmap;
    }


    public void addMarker(Object data, LatLng point, BitmapDescriptor value) {
        // The default anchor (0.5, 1) pins the icon's bottom centre to the point.
        addMarker(data,point,value,0.5f,1);
    }
    public void addMarker(Object data, LatLng point, BitmapDescriptor value, float x, float y) {

        // The marker gets zIndex -1, cannot be dragged, and has a null snippet.
        MarkerOptions markerOption = new MarkerOptions().
                icon(value).
                position(point).
                zIndex(-1).
                anchor(x,y).snippet(null).draggable(false).position(point);

        Marker marker=mAMap.addMarker(markerOption);
        // data is attached only when non-null, and clearMarkers uses its presence to decide which
        // markers to remove.
        if(data!=null){
            marker.setObject(data);
        }

        mMarkerList.add(marker);

        // The marker is also handed to the cluster overlay when one exists.
        if(mClusterOverlay!=null)mClusterOverlay.addMarker(marker);

    }



    public VisibleRegion getVisibleRegion(){
        Projection pj = mAMap. getProjection();
        return pj.getVisibleRegion();
    }

    /**
     * Converts a GPS coordinate to GCJ-02 with a new converter on each call.
     */
    public static LatLng gpsToGCJ02(Context context, LatLng gps){
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(gps);
        return converter.convert();
    }


    /**
     * 转发到地图控件的生命周期
     */
    public void onSaveInstanceState(Bundle outState) {
        // mMapView is null when the instance was built from an AMap, so this, onResume and onPause
        // need the TextureMapView constructor; only onDestroy checks for null.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 转发到地图控件的生命周期
     */
    public void onResume() {
        mMapView.onResume();
    }

    /**
     * 转发到地图控件的生命周期
     */
    public void onPause() {

        mMapView.onPause();

    }

    /**
     * 转发到地图控件的生命周期
     */
    public void onDestroy() {
        if(mMapView!=null){
            mMapView.onDestroy();
        }


    }


    public Context getContext() {
        return mContext;
    }


    public interface GdMapListener{
        void markerClick(Marker marker);
        void mapMoveFinish(CameraPosition cameraPosition,float mOlderZoom);
    }


}
