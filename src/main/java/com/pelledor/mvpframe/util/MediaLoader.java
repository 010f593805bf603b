/*
 * Lets the album picker show images through the shared Glide helper: album files load from their
 * local path, and other images load from a URL string.
 */
package com.pelledor.mvpframe.util;

import android.widget.ImageView;

import com.galsalix.common.util.GlideImageLoadUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class MediaLoader implements AlbumLoader {

    @Override
    public void load(ImageView imageView, AlbumFile albumFile) {
        GlideImageLoadUtils.loadNativeImage(imageView,albumFile.getPath());
    }

    @Override
    public void load(ImageView imageView, String url) {
        GlideImageLoadUtils.loadImage(imageView,url);
    }
}
