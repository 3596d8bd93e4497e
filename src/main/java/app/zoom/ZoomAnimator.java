package app.zoom;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

/**
 * Animates the scale from startScale to startScale + scaleDelta over duration ms about a fixed
 * focus point.
 */
public final class ZoomAnimator implements Runnable {
    public final ImageViewTouchBase view;
    public final float duration;
    public final long startTime;
    public final float scaleDelta;
    public final float startScale;
    public final float focusX;
    public final float focusY;

    public ZoomAnimator(ImageViewTouchBase view, float duration, long startTime, float scaleDelta, float startScale, float focusX, float focusY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.scaleDelta = scaleDelta;
        this.startScale = startScale;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    @Override
    public final void run() {
        float currentMs = System.currentTimeMillis() - this.startTime;
        float zoomTime = this.duration;
        float currentMs2 = Math.min(zoomTime, currentMs);
        double scaleDiff = this.scaleDelta;
        // Cubic ease-in-out
        double t = currentMs2 / (zoomTime / 2.0);
        double d3;
        if (t < 1.0) {
            d3 = scaleDiff / 2.0 * t * t * t + 0.0;
        } else {
            double t2 = t - 2.0;
            d3 = (t2 * t2 * t2 + 2.0) * (scaleDiff / 2.0) + 0.0;
        }
        float newScale = this.startScale + (float) d3;
        this.view.zoomTo(newScale, this.focusX, this.focusY);
        // Reposts until the duration has passed; the completion callback and center run once,
        // after the final frame.
        if (currentMs2 < zoomTime) {
            this.view.handler.post(this);
            return;
        }
        this.view.onZoomAnimationCompleted(this.view.getScale());
        this.view.center();
    }
}
