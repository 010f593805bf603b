// 替身：高德地图 SDK 的图标描述 BitmapDescriptor：一张位图，或一个还未解码的图片资源。
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Lacks the getWidth and getHeight of AMap's BitmapDescriptor.
 */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
