/*
 * Holds one Glide preset: fitCenter scaling plus a single-value override, which sets width and
 * height both to 100 pixels.
 */
package com.pelledor.mvpframe.extension;

import com.bumptech.glide.request.RequestOptions;

public class CustomGlideExtension {

    private static final int MINI_THUMB_SIZE = 100;

    private CustomGlideExtension() {
    }

    public static void miniThumb(RequestOptions options) {
        options.fitCenter()
                .override(MINI_THUMB_SIZE);
    }
}
