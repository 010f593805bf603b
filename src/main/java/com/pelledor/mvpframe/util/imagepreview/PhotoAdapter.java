/*
 * Passes the paths to the library adapter, together with a callback that forwards removeImage and
 * getImagePath to this package's callBack.
 */
package com.pelledor.mvpframe.util.imagepreview;

import java.util.List;

/**
 * 同 com.galsalix.common.imagepreview.PhotoAdapter，接收本包的 PhotoPagerCallback
 */
public class PhotoAdapter<T> extends com.galsalix.common.imagepreview.PhotoAdapter<T> {

    /**
     * A null callBack is not rejected here; it fails on the first forwarded call.
     */
    public PhotoAdapter(List<T> paths, final PhotoPagerCallback<T> callBack) {
        super(paths, new com.galsalix.common.imagepreview.PhotoPagerCallback<T>() {
            @Override
            public void removeImage(int index) {
                callBack.removeImage(index);
            }

            @Override
            public String getImagePath(T data) {
                return callBack.getImagePath(data);
            }
        });
    }
}
