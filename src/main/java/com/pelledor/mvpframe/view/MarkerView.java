/*
 * Builds a map marker icon from a square ImageView with a white border. Once Glide delivers the
 * picture, the view is rendered into the icon with BitmapDescriptorFactory.fromView. Entries that
 * are not FindEntity, and any entry while the map is zoomed out below mChangeZoom, get a small
 * drawn dot instead. The GdMapUtils given to the constructor supplies the context, the zoom, the
 * call that adds markers and a load counter. setLoadCount must be given that counter before
 * addMarker, so that a late picture is dropped once the counter has moved on.
 */
package com.pelledor.mvpframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirevio.maplibrary.MarkerEntity;
import com.mirevio.maplibrary.bean.FindEntity;
import com.pelledor.mvpframe.R;
import com.pelledor.mvpframe.util.GdMapUtils;

/**
 * 地图图片标记：白框里的一张图片，画成位图后作为 Marker 图标。
 * 由 GdMapUtils 创建时还负责加载一条数据的图片并把标记加到地图上。
 */
public class MarkerView extends FrameLayout {

    /**
     * 地图缩放级别不低于该值时标记显示图片，低于时只显示小圆点
     */
    public static float mChangeZoom = 14;

    private ImageView mImageView;
    private GdMapUtils mMapUtils;
    /**
     * Stays 0 unless setLoadCount is called; show compares it with mMapUtils.getMarkCount().
     */
    private int mLoadCount;
    /**
     * Side of the image in pixels (40 dp); also the Glide target size and the basis of the dot
     * radius.
     */
    private final int mSize;

    public MarkerView(Context context) {
        super(context);
        // At density 2 the image is 80 px and the border 4 px, so the view is 88 px square and the
        // white background shows only in that padding.
        float density = getResources().getDisplayMetrics().density;
        mSize = (int) (40 * density);
        int border = (int) (2 * density);
        setPadding(border, border, border, border);
        setBackgroundColor(Color.WHITE);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(mSize, mSize));
    }

    /**
     * addMarker and show both use mMapUtils, and only this constructor sets it.
     */
    public MarkerView(GdMapUtils mapUtils) {
        this(mapUtils.getContext());
        this.mMapUtils = mapUtils;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    /**
     * 记下创建时地图的加载次数；图片加载完时地图已清除重载过，就不再添加
     */
    public void setLoadCount(int loadCount) {
        this.mLoadCount = loadCount;
    }

    /**
     * 给一条带坐标的数据（MarkerEntity）添加标记，坐标不合法的跳过
     */
    public void addMarker(final Object markerEntity) {
        if (!(markerEntity instanceof MarkerEntity) || !((MarkerEntity) markerEntity).isRightLatLng()) {
            return;
        }
        final LatLng position = ((MarkerEntity) markerEntity).getPosition();
        // Non-FindEntity entries get the dot at any zoom; the dot is anchored at its centre (0.5,
        // 0.5).
        if (!(markerEntity instanceof FindEntity) || mMapUtils.getMapZoom() < mChangeZoom) {
            mMapUtils.addMarker(markerEntity, position, BitmapDescriptorFactory.fromBitmap(drawDot()), 0.5F, 0.5F);
            return;
        }
        FindEntity entity = (FindEntity) markerEntity;
        // Prefers the small picture and falls back to the media path when it is null or empty.
        String path = TextUtils.isEmpty(entity.getSmall_pic()) ? entity.getMediapath() : entity.getSmall_pic();
        // The target asks for the same mSize square as the ImageView. A failed load still calls
        // show with the error drawable, so a marker is added either way.
        Glide.with(getContext()).load(path).error(R.mipmap.pictures_no).into(new CustomTarget<Drawable>(mSize, mSize) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                show(markerEntity, position, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                show(markerEntity, position, errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private void show(Object markerEntity, LatLng position, Drawable drawable) {
        // Glide calls back asynchronously; if the map's count changed after setLoadCount, this
        // entry belongs to an older load and is skipped.
        if (mLoadCount != mMapUtils.getMarkCount()) {
            return;
        }
        // The drawable has to be set before fromView renders this view into the icon bitmap.
        mImageView.setImageDrawable(drawable);
        mMapUtils.addMarker(markerEntity, position, BitmapDescriptorFactory.fromView(this));
    }

    private Bitmap drawDot() {
        // With mSize 80 px the radius is 13 px after integer division, giving a 26 px bitmap that
        // the green circle fills.
        int radius = mSize / 6;
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF5B925B);
        new Canvas(bitmap).drawCircle(radius, radius, radius, paint);
        return bitmap;
    }
}
