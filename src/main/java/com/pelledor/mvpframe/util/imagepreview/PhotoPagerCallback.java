/*
 * Maps each item to an image path and receives removal requests by index.
 */
package com.pelledor.mvpframe.util.imagepreview;

public interface PhotoPagerCallback<T> {
    void removeImage(int index);
    String getImagePath(T data);

}
