/*
 * Turns touch input into zoom and pan on ImageViewTouchBase: every event reaches the pinch
 * detector, other gestures are read only while no pinch is in progress, and each finger lift
 * re-centres the image. Double tap doubles the scale until that would pass the maximum, then
 * returns to the minimum.
 */
package com.valtaza.imgedit.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.zoom.ZoomScaleListener;

/**
 * ImageViewTouchBase driven by touch: pinch zooms (ZoomScaleListener), a double tap zooms in
 * steps up to the maximum and then back out (doubleTapDirection), a drag or a fling moves the image.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    public boolean scaleEnabled = true;
    public boolean userScaled;
    /**
     * 1 lets the next double tap double the scale; -1 sends it back to the minimum.
     */
    public int doubleTapDirection = 1;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With min 1 and max 4, taps give 1 to 2 to 4, then 8 would pass 4 and the
                // direction is -1, so the next tap returns to 1.
                float target = doubleTapDirection == 1 && getScale() * 2 <= getMaxScale() ? getScale() * 2 : getMinScale();
                doubleTapDirection = target == getMinScale() ? 1 : (target * 2 > getMaxScale() ? -1 : 1);
                zoomTo(target, e.getX(), e.getY(), 200f);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Panning needs one finger and a scale above 1; false leaves the event unhandled.
                if (e2.getPointerCount() > 1 || getScale() <= 1f) {
                    return false;
                }
                // A quarter of the fling velocity becomes the scroll distance.
                smoothScrollBy(velocityX / 4, velocityY / 4);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e2.getPointerCount() > 1 || getScale() <= 1f) {
                    return false;
                }
                // distanceX and distanceY are previous minus current position, so they are negated
                // to move the image with the finger.
                scrollBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            center();
        }
        // Consuming ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}
