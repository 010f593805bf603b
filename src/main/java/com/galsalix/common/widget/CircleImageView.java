/*
 * Draws a circular image with a ring around it: the parent clips the image to a circle, this
 * subclass shrinks that circle by the border width and strokes a ring in the space that frees.
 */
package com.galsalix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.galsalix.common.widget.banner.rcview.RCImageView;

/**
 * 圆形头像，外圈带边框，边框颜色可改
 */
public class CircleImageView extends RCImageView {
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBorderWidth;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // The border is 2 dp in pixels, e.g. 4 px at density 2.
        mBorderWidth = 2 * getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(Color.WHITE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected float getRadius() {
        // Shrinks the clip circle so the image ends where the border begins.
        return super.getRadius() - mBorderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the parent's full radius minus half the stroke, because a stroke is centered on its
        // path; at 100 px wide with a 4 px border the ring spans radius 46 to 50, meeting the
        // image clipped at 46.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, super.getRadius() - mBorderWidth / 2, mBorderPaint);
    }
}
