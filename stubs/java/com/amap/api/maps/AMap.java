// 替身：高德地图 SDK 的地图控制器 AMap。地图渲染器无法获得，这里是 MapView 这个普通视图上的地图状态：
// 相机（中心点、缩放级别）、标记列表、信息窗口和各监听器；相机变化和“我的位置”（来自定位设置，见
// AMapLocationClient.getSettingLocation）经主线程 Looper 回调。
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AMap {
    private static final int DEFAULT_ICON_SIZE = 48;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint defaultMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10;
    private float minZoom = 3;
    private float maxZoom = 20;
    private boolean destroyed;
    private boolean cameraPending;
    private boolean locationPending;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Marker infoWindowMarker;
    private View infoWindow;

    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
        defaultMarkerPaint.setColor(Color.RED);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        locate();
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
    }

    public void setMaxZoomLevel(float level) {
        maxZoom = level;
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width == 0 || height == 0) {
            width = mapView.getResources().getDisplayMetrics().widthPixels;
            height = mapView.getResources().getDisplayMetrics().heightPixels;
        }
        return new Projection(target, zoom, width, height);
    }

    /** 地图上一个像素代表的米数 */
    public float getScalePerPixel() {
        return (float) (156543.03392 * Math.cos(Math.toRadians(target.latitude)) / Math.pow(2, zoom));
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fit(update.bounds, update.padding);
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = Math.max(minZoom, Math.min(maxZoom, update.zoom));
            }
        }
        cameraChanged();
    }

    private void fit(LatLngBounds bounds, int padding) {
        Projection projection = getProjection();
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double scale = Math.min(Math.max(1, projection.width - 2 * padding) / (east - west),
                Math.max(1, projection.height - 2 * padding) / (south - north));
        zoom = (float) Math.max(minZoom, Math.min(maxZoom, Math.log(scale / 256) / Math.log(2)));
        target = Projection.latLng((west + east) / 2, (north + south) / 2);
    }

    /** 相机变化在下一次主线程循环时报告一次，报告的是那时的位置 */
    private void cameraChanged() {
        mapView.invalidate();
        // However many moves happen before the post runs, the listener gets one onCameraChange
        // followed at once by one onCameraChangeFinish, both with the final position. The SDK also
        // calls onCameraChange while the camera is still moving.
        if (cameraPending) {
            return;
        }
        cameraPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraPending = false;
                if (!destroyed && cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(getCameraPosition());
                    cameraChangeListener.onCameraChangeFinish(getCameraPosition());
                }
            }
        });
    }

    /** 定位一次：开启“我的位置”后，位置来自定位设置 */
    private void locate() {
        if (!myLocationEnabled || locationPending) {
            return;
        }
        locationPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                locationPending = false;
                if (destroyed || !myLocationEnabled) {
                    return;
                }
                AMapLocation setting = AMapLocationClient.getSettingLocation();
                Inner_3dMap_location location = new Inner_3dMap_location(setting, setting.getAddress());
                // Only LOCATION_TYPE_LOCATE moves the camera here, and only once per locate(). In
                // the SDK, follow-type styles also keep the location centred as it changes.
                if (myLocationStyle != null && myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) {
                    moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
                }
                if (myLocationChangeListener != null) {
                    myLocationChangeListener.onMyLocationChange(location);
                }
            }
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    /** 可见区域内的标记 */
    public List<Marker> getMapScreenMarkers() {
        LatLngBounds bounds = getProjection().getVisibleRegion().latLngBounds;
        List<Marker> list = new ArrayList<>();
        for (Marker marker : markers) {
            if (bounds.contains(marker.getPosition())) {
                list.add(marker);
            }
        }
        return list;
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        mapView.invalidate();
    }

    // 以下供替身的 Marker 和 MapView 使用

    public void markerChanged() {
        mapView.invalidate();
    }

    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        mapView.invalidate();
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    /** 信息窗口取自 InfoWindowAdapter，加在标记上方 */
    public void showInfoWindow(final Marker marker) {
        hideInfoWindow(infoWindowMarker);
        infoWindowMarker = marker;
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        // With no adapter, or when both adapter methods return null, nothing is drawn, yet
        // isInfoWindowShown still reports true for this marker. The SDK draws its default window
        // from the marker's title and snippet instead, and wraps getInfoContents in its own frame.
        if (window == null) {
            return;
        }
        if (window.getParent() != null) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null) {
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }
        });
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        window.measure(unspecified, unspecified);
        Point point = getProjection().toScreenLocation(marker.getPosition());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = point.x - window.getMeasuredWidth() / 2;
        params.topMargin = point.y - iconHeight(marker) - window.getMeasuredHeight();
        mapView.addView(window, params);
        infoWindow = window;
    }

    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) {
            return;
        }
        if (infoWindow != null) {
            mapView.removeView(infoWindow);
        }
        infoWindow = null;
        infoWindowMarker = null;
    }

    private static int iconHeight(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        return icon != null && icon.getBitmap() != null ? icon.getBitmap().getHeight() : DEFAULT_ICON_SIZE;
    }

    private static int iconWidth(Marker marker) {
        BitmapDescriptor icon = marker.getOptions().getIcon();
        return icon != null && icon.getBitmap() != null ? icon.getBitmap().getWidth() : DEFAULT_ICON_SIZE;
    }

    private List<Marker> markersByZIndex() {
        List<Marker> list = new ArrayList<>(markers);
        Collections.sort(list, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getOptions().getZIndex(), b.getOptions().getZIndex());
            }
        });
        return list;
    }

    /**
     * Only markers are drawn, on a blank view with no map tiles. A marker without a bitmap icon is
     * drawn as a red circle instead of the SDK's default marker image.
     */
    void draw(Canvas canvas) {
        Projection projection = getProjection();
        for (Marker marker : markersByZIndex()) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            Point point = projection.toScreenLocation(marker.getPosition());
            if (icon == null || icon.getBitmap() == null) {
                canvas.drawCircle(point.x, point.y - DEFAULT_ICON_SIZE / 2f, DEFAULT_ICON_SIZE / 4f, defaultMarkerPaint);
                continue;
            }
            canvas.drawBitmap(icon.getBitmap(), point.x - marker.getOptions().getAnchorU() * iconWidth(marker),
                    point.y - marker.getOptions().getAnchorV() * iconHeight(marker), null);
        }
    }

    /** 点按：最上面被点中的标记交给 OnMarkerClickListener，不被消费时显示它的信息窗口 */
    void tap(int x, int y) {
        Projection projection = getProjection();
        List<Marker> list = markersByZIndex();
        for (int i = list.size() - 1; i >= 0; i--) {
            Marker marker = list.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            int left = (int) (point.x - marker.getOptions().getAnchorU() * iconWidth(marker));
            int top = (int) (point.y - marker.getOptions().getAnchorV() * iconHeight(marker));
            if (x >= left && x <= left + iconWidth(marker) && y >= top && y <= top + iconHeight(marker)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    marker.showInfoWindow();
                }
                return;
            }
        }
    }

    void longPress(int x, int y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(x, y)));
        }
    }

    /** 拖动地图：中心点随手指移动 */
    void scrollBy(float dx, float dy) {
        Projection projection = getProjection();
        target = projection.fromScreenLocation(new Point((int) (projection.width / 2 + dx), (int) (projection.height / 2 + dy)));
        cameraChanged();
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
