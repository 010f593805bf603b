/*
 * Lets an image pager resolve image paths and remove images by index.
 */
package com.galsalix.common.imagepreview;

public interface PhotoPagerCallback<T> {
    String getImagePath(T imageName);
    void removeImage(int i);
}
