/*
 * Wraps one AMap and a Context to set up gestures, the user's location display, zoom limits and
 * markers. The constructor turns off rotate and tilt gestures and the zoom controls.
 * showSelfLocation creates and applies the location style that refreshMyLocation later changes, so
 * refreshMyLocation does nothing before it. addMarkerViews loads each FindEntity image with Glide,
 * renders it into a MarkerView, turns that view into a bitmap icon and tags the marker with the
 * entity. clearMarkers later removes on-screen markers carrying such a tag, leaving plain markers
 * from addMarker(LatLng) alone.
 */
package com.pelledor.mvpframe.util.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.bean.FindEntity;
import com.pelledor.mvpframe.view.MarkerView;

import java.util.List;

public class GdMapUtils {

    private AMap mAMap;
    private MyLocationStyle myLocationStyle;
    private Context mContext;

    public GdMapUtils(Context context, AMap aMap) {
        this.mContext = context;
        this.mAMap = aMap;

        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
    }

    // 显示当前位置
    public void showSelfLocation(AMap.OnMyLocationChangeListener listener) {
        mAMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.ico_location_current));
        // The style object is kept in a field so refreshMyLocation can set this same type again
        // later.
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);// 设置定位的样式
        mAMap.setOnMyLocationChangeListener(listener);
    }

    /**
     * Returns quietly until showSelfLocation has created the style. It changes only the stored
     * object and does not call setMyLocationStyle again.
     */
    public void refreshMyLocation() {
        if (myLocationStyle == null) {
            return;
        }
        myLocationStyle.myLocationType(1);
    }

    // 设置缩放范围
    public void setLevelRange(float min, float max) {
        mAMap.setMinZoomLevel(min);
        mAMap.setMaxZoomLevel(max);
    }

    public void moveCenter(com.amap.api.maps.model.LatLng latLng) {
        // Zoom is applied before the center moves, both without animation, so every call resets
        // the zoom to 12 even if the user had zoomed elsewhere.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    // 添加mark
    public void addMarker(com.amap.api.maps.model.LatLng latLng) {
        MarkerView markerShow = new MarkerView(mContext);
        ImageView imageView = markerShow.getImageView();
        imageView.setImageResource(R.mipmap.app_icon);
        // fromView renders the view into a bitmap once, so later changes to markerShow do not
        // alter the marker.
        BitmapDescriptor bitmapDiscriptor = BitmapDescriptorFactory.fromView(markerShow);
        // The anchor (0.5, 0.5) centers the icon on the coordinate. These markers carry no object,
        // so clearMarkers never removes them.
        MarkerOptions options = new MarkerOptions()
                .icon(bitmapDiscriptor)
                .position(latLng)
                .anchor(0.5f, 0.5f)
                .snippet(null)
                .draggable(false);
        mAMap.addMarker(options);
    }

    // 添加mark
    private void addMarker(FindEntity entity, BitmapDescriptor bitmapDiscriptor) {
        // Double.valueOf throws NumberFormatException for non-numeric text, and the public
        // addMarkerViews only filters out empty strings.
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(Double.valueOf(entity.getLat()), Double.valueOf(entity.getLng()));
        // A z-index of -1 draws these markers beneath markers given a non-negative z-index.
        MarkerOptions options = new MarkerOptions()
                .icon(bitmapDiscriptor)
                .position(latLng)
                .zIndex(-1)
                .snippet(null)
                .draggable(false);
        Marker marker = mAMap.addMarker(options);
        // This tag is what clearMarkers checks to decide which markers to remove.
        marker.setObject(entity);
    }

    private void addMarkerViews(FindEntity entity, String mediapath) {
        // Loading is asynchronous, so markers appear after this method returns and in no
        // guaranteed order across entities.
        Glide.with(mContext)
                .load(mediapath)
                .placeholder(R.mipmap.pictures_no)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        MarkerView markerShow = new MarkerView(mContext);
                        ImageView imageView = markerShow.getImageView();
                        imageView.setImageDrawable(resource);
                        BitmapDescriptor bitmapDiscriptor = BitmapDescriptorFactory.fromView(markerShow);
                        addMarker(entity, bitmapDiscriptor);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        MarkerView markerShow = new MarkerView(mContext);
                        ImageView imageView = markerShow.getImageView();
                        imageView.setImageDrawable(errorDrawable);
                        BitmapDescriptor bitmapDiscriptor = BitmapDescriptorFactory.fromView(markerShow);
                        addMarker(entity, bitmapDiscriptor);
                    }
                });
    }


    // 添加多个动态mark
    public void addMarkerViews(List<FindEntity> list) {
        // A null or empty list is a no-op.
        if (list == null || list.size() == 0) {
            return;
        }
        for (FindEntity entity : list) {
            String lat = entity.getLat();
            String lng = entity.getLng();
            // Entities missing either coordinate are skipped, so no image load or marker happens
            // for them.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                continue;
            }
            addMarkerViews(entity, entity.getMediapath());
        }
    }


    // 清除附近的marker
    public void clearMarkers() {
        // Only markers in the current screen area are examined, so FindEntity markers outside the
        // view stay on the map.
        List<Marker> mapScreenMarkers = mAMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            Object object = marker.getObject();
            if (object instanceof FindEntity) {
                marker.remove();
            }
        }
    }
}
