/*
 * Turns pinch gestures into zoom changes on an ImageViewTouch. It multiplies the current scale by
 * the detector's factor and zooms around the pinch focus. It also marks the view as user-scaled
 * and sets its doubleTapDirection to 1.
 */
package app.zoom;

import android.view.ScaleGestureDetector;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouch;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ImageViewTouch view;
    public boolean gestureStarted = false;

    public ZoomScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // A zero span change means the fingers did not move apart or together, and such an event
        // is skipped without zooming.
        float spanDelta = detector.getCurrentSpan() - detector.getPreviousSpan();
        float targetScale = this.view.getScale() * detector.getScaleFactor();
        if (this.view.scaleEnabled) {
            // The first scale event of a gesture only marks it as started
            if (this.gestureStarted) {
                if (spanDelta != 0.0f) {
                    this.view.userScaled = true;
                    // The upper bound is the max scale and the lower bound is min scale minus 0.1,
                    // so a pinch can dip just below the minimum; with scale 1.0, factor 0.8 and
                    // min 1.0, the 0.8 target becomes 0.9.
                    this.view.zoomTo(Math.min(this.view.getMaxScale(), Math.max(targetScale, this.view.getMinScale() - 0.1f)), detector.getFocusX(), detector.getFocusY());
                    this.view.doubleTapDirection = 1;
                    this.view.invalidate();
                    return true;
                }
            } else {
                this.gestureStarted = true;
            }
        }
        return true;
    }
}
