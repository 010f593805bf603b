/*
 * Shows a bitmap behind a square crop frame and lets the user pan and pinch it while the frame
 * stays covered. mMatrix maps bitmap pixels to view coordinates and is the shared state. Loading
 * and onSizeChanged reset it, gestures post transforms to it, and fitFrame corrects it after each
 * change. onDraw and clip both draw through it, so the crop matches what is shown.
 */
package com.pelledor.mvpframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 裁切图片控件：中间固定一个正方形裁切框，框外半透明遮罩；图片可拖动、双指缩放，始终盖满裁切框；clip()返回框内的图片
 */
public class ClipImageLayout extends FrameLayout {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    /**
     * The gap between the frame and the shorter view edge is 20 dp, for example 60 px at density
     * 3.
     */
    private final float mPadding;
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mLastX, mLastY;
    private int mLastCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this line the bitmap and the mask would
        // not be painted.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        mPadding = 20 * density;
        mPaint.setStrokeWidth(density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitFrame();
                return true;
            }
        });
    }

    /**
     * 显示本地图片
     */
    public void setPhotoPath(String path) {
        load(path);
    }

    /**
     * 显示网络图片
     */
    public void setPhotoPathFromNet(String url) {
        load(url);
    }

    private void load(String path) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Glide.with(this).asBitmap().load(path).into(new CustomTarget<Bitmap>(dm.widthPixels, dm.heightPixels) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mBitmap = resource;
                resetMatrix();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                mBitmap = null;
                invalidate();
            }
        });
    }

    /**
     * 返回裁切框内的图片，图片未载入时返回null
     */
    public Bitmap clip() {
        if (mBitmap == null || mFrame.isEmpty()) return null;
        // The output has the frame's size cut to whole pixels; for example, a 1080 x 1920 view
        // with 60 px padding gives a 960 x 960 bitmap.
        Bitmap bitmap = Bitmap.createBitmap((int) mFrame.width(), (int) mFrame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the frame's top-left corner puts that corner at 0,0, so drawing with the
        // same matrix as onDraw copies exactly what the frame shows.
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float size = Math.min(w, h) - 2 * mPadding;
        mFrame.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
        resetMatrix();
    }

    /**
     * 图片缩放到刚好盖满裁切框并居中
     */
    private void resetMatrix() {
        if (mBitmap == null || mFrame.isEmpty()) return;
        // The larger of the two ratios makes the bitmap's shorter side equal the frame, so the
        // frame is covered; for example, a 480 x 960 bitmap in a 960 frame scales by 2 to 960 x
        // 1920.
        float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2, mFrame.centerY() - mBitmap.getHeight() * scale / 2);
        invalidate();
    }

    /**
     * 缩放、拖动后图片不能小于裁切框，也不能露出框内空白
     */
    private void fitFrame() {
        if (mBitmap == null) return;
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        // A scale above 1 means the image has become smaller than the frame in some direction, so
        // it is scaled back up around the frame center and its bounds are remapped before
        // clamping.
        float scale = Math.max(mFrame.width() / rect.width(), mFrame.height() / rect.height());
        if (scale > 1) {
            mMatrix.postScale(scale, scale, mFrame.centerX(), mFrame.centerY());
            rect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(rect);
        }
        // This moves an edge that has entered the frame back to the frame edge. Because the image
        // is now at least as large as the frame, at most one side per axis can be inside.
        float dx = rect.left > mFrame.left ? mFrame.left - rect.left : rect.right < mFrame.right ? mFrame.right - rect.right : 0;
        float dy = rect.top > mFrame.top ? mFrame.top - rect.top : rect.bottom < mFrame.bottom ? mFrame.bottom - rect.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // 按各触点的中心拖动，手指数变化时重新取起点
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // Only a move with the same finger count as the previous event pans the image, so adding
        // or lifting a finger does not let the jump in the centroid move it.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == mLastCount) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            fitFrame();
        }
        mLastX = x;
        mLastY = y;
        mLastCount = count;
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        // Four rectangles around the frame form the semi-transparent mask and leave the frame
        // itself clear; a white outline one dp wide then marks its border.
        mPaint.setColor(0xAA000000);
        canvas.drawRect(0, 0, getWidth(), mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mFrame, mPaint);
    }
}
