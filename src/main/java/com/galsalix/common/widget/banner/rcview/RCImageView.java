/*
 * An image view that clips its drawing to a centered circle; subclasses can change the circle's
 * radius through getRadius.
 */
package com.galsalix.common.widget.banner.rcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片：图片内容裁剪为控件内切圆
 */
public class RCImageView extends AppCompatImageView {
    private final Path mClipPath = new Path();

    public RCImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float getRadius() {
        // The circle is inscribed: for a 200 × 120 view the radius is 60.
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), Path.Direction.CW);
        // Saving and restoring keeps the clip from affecting anything drawn after the image, such
        // as a subclass's border.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
