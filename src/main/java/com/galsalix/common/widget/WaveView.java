/*
 * A waveform view that keeps the latest 100 audio samples in a list guarded by its own lock, so a
 * recording thread can append while the UI thread draws. Each sample becomes a vertical line
 * centered on the middle row.
 */
package com.galsalix.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

/**
 * 录音波形：保留最近 MAX_POINTS 个采样，每个画成一条以中线对称的竖线。可在录音线程中 addData。
 */
public class WaveView extends View {
    private static final int MAX_POINTS = 100;
    private final LinkedList<Short> mDatas = new LinkedList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF4CAF50);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addData(short data) {
        synchronized (mDatas) {
            mDatas.add(data);
            // Drops the oldest sample when the 101st arrives, keeping a sliding window.
            if (mDatas.size() > MAX_POINTS) {
                mDatas.removeFirst();
            }
        }
        // postInvalidate can be called from any thread, unlike invalidate.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        // The width is split into 100 slots even when there are fewer samples, so the wave grows
        // from the left.
        float step = getWidth() / (float) MAX_POINTS;
        float x = step / 2;
        synchronized (mDatas) {
            for (short data : mDatas) {
                // Scales the sample magnitude to half the height: at 300 px high, a sample of
                // 16384 gives 75 px each way. The minimum of 1 px keeps silent samples visible.
                float amplitude = Math.max(1, Math.abs(data) / 32768f * centerY);
                canvas.drawLine(x, centerY - amplitude, x, centerY + amplitude, mPaint);
                x += step;
            }
        }
    }
}
