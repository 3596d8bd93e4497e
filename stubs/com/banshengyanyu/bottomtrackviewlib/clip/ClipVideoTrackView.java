// Stand-in for the bottom track view library (com.banshengyanyu:bottomtrackviewlib), not served:
// the track bar with a left and a right handle; dragging one reports the chosen range in ms.
package com.banshengyanyu.bottomtrackviewlib.clip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import track.ClipSliderListener;

public class ClipVideoTrackView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private int borderColor = Color.WHITE;
    private boolean handlesShown = true;
    private ClipSliderListener listener;
    private long duration;
    private long maxTime;
    /** Handle positions as fractions of the width. */
    private float left = 0f;
    private float right = 1f;
    /** 0 none, 1 left handle, 2 right handle. */
    private int dragging;

    public ClipVideoTrackView(Context context) {
        super(context);
        handleWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    void setHandlesShown(boolean shown) {
        handlesShown = shown;
        invalidate();
    }

    void setListener(ClipSliderListener listener) {
        this.listener = listener;
    }

    void setVideo(long duration, long maxTime) {
        this.duration = duration;
        this.maxTime = maxTime;
        left = 0f;
        right = 1f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, w, h, paint);
        if (!handlesShown) {
            return;
        }
        float leftX = left * w, rightX = right * w;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(handleWidth / 3);
        paint.setColor(borderColor);
        canvas.drawRect(leftX, 0, rightX, h, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(leftX, 0, leftX + handleWidth, h, paint);
        canvas.drawRect(rightX - handleWidth, 0, rightX, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!handlesShown || getWidth() == 0) {
            return false;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // the nearer handle is taken
                dragging = Math.abs(fraction - left) <= Math.abs(fraction - right) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (dragging == 1) {
                    left = Math.min(fraction, right);
                } else if (dragging == 2) {
                    right = Math.max(fraction, left);
                }
                invalidate();
                report();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    dragging = 0;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    private void report() {
        if (listener == null || dragging == 0) {
            return;
        }
        long start = Math.round(left * duration);
        long end = Math.round(right * duration);
        if (dragging == 1) {
            listener.clipLeftSliderChange(0, start, end, duration, maxTime);
        } else {
            listener.clipRightSliderChange(0, start, end, duration, maxTime);
        }
    }
}
