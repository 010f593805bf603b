/*
 * Static wrappers around Glide that load a URL or a local file into an ImageView. options()
 * supplies a placeholder that doubles as the error image. Local files skip both the memory and
 * disk caches. Video sources show the frame at time 0. Voice sources are loaded exactly like
 * images. Each request is bound through the ImageView's context.
 */
package com.galsalix.common.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galsalix.common.R;

import java.io.File;

/**
 * Glide图片加载：网络图片、头像、本地图片、视频首帧、音频占位
 */
public class GlideImageLoadUtils {

    public static void loadImage(ImageView iv, String url) {
        loadImage(iv, url, R.mipmap.icon_img_default);
    }

    public static void loadImage(ImageView iv, String url, int defaultRes) {
        Glide.with(iv.getContext()).load(url).apply(options(defaultRes)).into(iv);
    }

    public static void loadAvatar(ImageView iv, String url) {
        loadImage(iv, url, R.mipmap.user_photo_default);
    }

    public static void loadNativeImage(ImageView iv, String path) {
        // An empty path becomes a null File, so Glide gets a null model and shows the default
        // image instead of loading anything.
        loadNativeImage(iv, TextUtils.isEmpty(path) ? null : new File(path), R.mipmap.icon_img_default);
    }

    /**
     * 本地文件不走缓存（拍照会覆盖同名文件），defaultRes为-1时不设占位图
     */
    public static void loadNativeImage(ImageView iv, File file, int defaultRes) {
        Glide.with(iv.getContext()).load(file)
                .apply(options(defaultRes).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(iv);
    }

    public static void loadVedioFile(ImageView iv, String url) {
        loadVedioFile(iv, url, R.mipmap.icon_img_default);
    }

    /**
     * 显示视频第一帧
     */
    public static void loadVedioFile(ImageView iv, String url, int defaultRes) {
        // frame(0) asks Glide for the frame at position 0 of the video rather than decoding the
        // file as a still image.
        Glide.with(iv.getContext()).load(url).apply(options(defaultRes).frame(0)).into(iv);
    }

    public static void loadVoiceFile(ImageView iv, String url) {
        loadVoiceFile(iv, url, R.mipmap.icon_voice_default);
    }

    /**
     * 音频封面，没有时显示占位图
     */
    public static void loadVoiceFile(ImageView iv, String url, int defaultRes) {
        // Delegates to loadImage, so only the default image differs.
        loadImage(iv, url, defaultRes);
    }

    private static RequestOptions options(int defaultRes) {
        RequestOptions options = new RequestOptions();
        // -1 means no placeholder. Any other value is used for both the placeholder and the error
        // image.
        if (defaultRes != -1) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        return options;
    }
}
