/*
 * A seek bar shown on its side: measurement, size and drawing are swapped or rotated so the
 * superclass lays out a horizontal track whose length is the view's height, and touches become
 * progress from the y coordinate. The swap in onSizeChanged has to stay in step with onMeasure and
 * onDraw, or the thumb and track will not line up with the touch mapping.
 */
package com.gmail.ecogeo.qrcode.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Seek bar drawn and touched vertically: the minimum is at the bottom, the maximum at the top.
 */
public class VerticalEnabledSeekBar extends AppCompatSeekBar {

    public VerticalEnabledSeekBar(Context context) {
        super(context);
    }

    public VerticalEnabledSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalEnabledSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with width and height swapped, as it is drawn rotated.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The superclass measured a horizontal bar with swapped specs; swapping its result back
        // makes the view tall and narrow.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets the sizes swapped so its track runs along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb position depends on the swapped size, so it is recomputed.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After the rotate and this translate, a drawing point (x, y) lands at (y, height - x), so
        // the track's start at x 0 is at the bottom and its end at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight();
                if (height > 0) {
                    // Progress comes from the distance above the bottom; max 100, height 400 and y
                    // 100 give 100 - 25 = 75. Touches outside the view give values past 0 or max,
                    // which ProgressBar keeps within its range.
                    setProgress(getMax() - (int) (getMax() * event.getY() / height));
                }
                break;
            default:
                break;
        }
        // Every event is consumed while enabled, including those that do not move the thumb.
        return true;
    }
}
