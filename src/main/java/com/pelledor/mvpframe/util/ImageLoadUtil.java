package com.pelledor.mvpframe.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.a.b.a.c;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;
import com.pelledor.mvpframe.R;

public class ImageLoadUtil {

    public static void initImageLoader(Context context) {
        // This configuration tuning is custom: 480x800 max image size, 3 threads,
        // 10 MB memory cache and 10 MB disk cache, LIFO queue processing.
        e_2 config = new e_2.a_2(context)
                .a(480, 800)
                .a(3)
                .b(3)
                .a()
                .a(new c(10 * 1024 * 1024))
                .c(10 * 1024 * 1024)
                .a(QueueProcessingType.LIFO)
                .b()
                .c();
        // Initialize ImageLoader with configuration.
        d_2.a().a(config);
    }

    /**
     * caching, default avatar picture
     */
    public static void loadAvatar(final ImageView iv, final String uri) {
        loadAvatarNoCash(iv, uri, true);
    }

    /**
     * no-cache, default avatar picture
     */
    public static void loadAvatarNoCash(final ImageView iv, final String uri) {
        loadAvatarNoCash(iv, uri, false);
    }

    /**
     * Avatar loads differ from plain image loads only in their fixed default picture.
     */
    private static void loadAvatarNoCash(final ImageView iv, final String uri, boolean cache) {
        loadImage(iv, uri, cache, R.mipmap.user_photo_default);
    }

    /**
     * caching, default image picture
     */
    public static void loadImage(final ImageView iv, final String uri) {
        loadImage(iv, uri, R.mipmap.icon_img_default);
    }

    /**
     * caching customized default pictures
     */
    public static void loadImage(final ImageView iv, final String uri, final int defaultRes) {
        loadImage(iv, uri, true, defaultRes);
    }

    /**
     * no-cache customized default pictures
     */
    public static void loadImageNoCash(final ImageView iv, final String uri, final int defaultRes) {
        loadImage(iv, uri, false, defaultRes);
    }

    /**
     * All public image and avatar loaders end here. The single cache flag feeds both cache options
     * of the request, and defaultRes fills every placeholder slot.
     */
    private static void loadImage(final ImageView iv, final String url, boolean cache, final int defaultRes) {
        // A null or empty url shows the default picture at once and starts no load.
        if (TextUtils.isEmpty(url)) {
            iv.setImageResource(defaultRes);
            return;
        }
        // Backslash separators become forward slashes, e.g. "img\a.png" turns into "img/a.png".
        String uri = url.replace("\\", "/");

        // the default picture is used for every placeholder state
        c_2 options = new c_2.a_2()
                .c(defaultRes)
                .b(defaultRes)
                .a(defaultRes)
                .b(cache) // cache
                .a(cache) // cache
                .a();

        d_2.a().a(uri, iv, options);
    }

    /**
     * loading a local picture
     *
     * @param iv
     * @param uri
     */
    public static void loadNativeImage(final ImageView iv, final String uri) {
        loadNativeImage(iv, uri, true);
    }

    /**
     * loading a local picture, optionally cached
     *
     * @param iv
     * @param url
     * @param cache
     */
    public static void loadNativeImage(final ImageView iv, final String url, boolean cache) {
        String uri = "file://" + url;
        loadImage(iv, uri, cache, R.mipmap.icon_img_default);
    }

    /**
     * Unlike the static loaders, this passes no options and no default picture.
     */
    public void displayNativeImg(String path, ImageView iv) {
        d_2.a().a("file://" + path, iv);
    }
}
