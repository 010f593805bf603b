/*
 * Colors avatar borders and level badges from two fixed five-entry palettes indexed by user level.
 * It also looks up resource ids by name in this app's package.
 */
package com.galsalix.common.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.galsalix.common.widget.CircleImageView;
import com.galsalix.common.widget.DrawableBgTextView;

public class ResourceUtils {

    private static String[] levelAvatarBgColors = new String[]{"#d59eda", "#b9e499", "#7db2b5", "#9ecdb2", "#decc5b"};
    private static String[] levelTextBgColors = new String[]{"#c271f5", "#95d25d", "#6ebbd6", "#58bd80", "#decc5b"};

    public static void setLevelAvatarBgColor(CircleImageView avatar, int level) {
        // Levels outside 0 to 4 fall back to index 0, so level 7 or -1 gets the first color.
        if (level >= levelTextBgColors.length || level < 0) {
            level = 0;
        }
        avatar.setBorderColor(Color.parseColor(levelAvatarBgColors[level]));
    }

    public static void setLevelTextBgColor(TextView baseTextView, int level) {
        // The cast throws ClassCastException unless the view passed in is really a
        // DrawableBgTextView.
        DrawableBgTextView textView = (DrawableBgTextView) baseTextView;
        if (level >= levelTextBgColors.length || level < 0) {
            level = 0;
        }
        textView.setDefaultColor(Color.parseColor(levelTextBgColors[level]));
    }

    /**
     * 获取资源文件id
     */
    public static int getMipmapResource(Context context, String name) {
        return getResource(context, name, "mipmap");
    }

    /**
     * 获取资源文件id
     */
    public static int getDrawableResource(Context context, String name) {
        return getResource(context, name, "drawable");
    }

    /**
     * 获取资源文件id
     *
     * @param type mipmap或drawable
     */
    public static int getResource(Context context, String name, String type) {
        // Android's getIdentifier returns 0 when no resource of that name and type exists, so
        // callers should check for 0 before using the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

}
