/*
 * Animates a zoom from startScale to startScale + scaleDelta over duration milliseconds around a
 * fixed focus point. Each run calls the view's zoomTo with the eased scale and reposts itself
 * through the view's handler. Once the capped time reaches duration, it reports the final scale
 * through onZoomAnimationCompleted and recenters the view.
 */
package app.zoom;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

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
        float elapsedMs = System.currentTimeMillis() - this.startTime;
        float zoomTime = this.duration;
        float cappedMs = Math.min(zoomTime, elapsedMs);
        double scaleDiff = this.scaleDelta;
        // Cubic ease-in-out
        double t = cappedMs / (zoomTime / 2.0);
        double scaleOffset;
        if (t < 1.0) {
            scaleOffset = scaleDiff / 2.0 * t * t * t + 0.0;
        } else {
            double t2 = t - 2.0;
            scaleOffset = (t2 * t2 * t2 + 2.0) * (scaleDiff / 2.0) + 0.0;
        }
        float newScale = this.startScale + (float) scaleOffset;
        this.view.zoomTo(newScale, this.focusX, this.focusY);
        // cappedMs stops at duration, so the final frame lands exactly on startScale + scaleDelta
        // before the completion steps run.
        if (cappedMs < zoomTime) {
            this.view.handler.post(this);
            return;
        }
        this.view.onZoomAnimationCompleted(this.view.getScale());
        this.view.center();
    }
}
