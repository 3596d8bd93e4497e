/*
 * Scrolls a zoomable image view by a target offset over 300 ms, reposting itself on the view's
 * handler each frame until the time runs out. On the final frame it scrolls once more by the
 * offset that getCenter reports for the base matrix, so the image settles back into its centered
 * bounds.
 */
package app.zoom;

import android.graphics.RectF;

import com.valtaza.imgedit.view.imagezoom.ImageViewTouchBase;

public final class SmoothScrollRunnable implements Runnable {
    public final ImageViewTouchBase view;
    public final long startTime;
    public final double targetX;
    public final double targetY;
    public double lastX;
    public double lastY;

    public SmoothScrollRunnable(ImageViewTouchBase view, long startTime, double targetX, double targetY) {
        this.view = view;
        this.startTime = startTime;
        this.targetX = targetX;
        this.targetY = targetY;
        this.lastX = 0.0;
        this.lastY = 0.0;
    }

    @Override
    public final void run() {
        double elapsedMs = Math.min(300.0, (double) (System.currentTimeMillis() - this.startTime));
        // Cubic ease-out over 300 ms
        double t = elapsedMs / 300.0 - 1.0;
        // At 150 ms, t is -0.5 and eased is 0.875, so 87.5% of the target offset has been scrolled
        // by then.
        double eased = t * t * t + 1.0;
        double scrolledX = this.targetX * eased + 0.0;
        double scrolledY = eased * this.targetY + 0.0;
        // lastX and lastY hold the cumulative amount already applied, so only the difference is
        // scrolled; with targetX 100, going from 87.5 to 100 scrolls by 12.5.
        view.scrollBy(scrolledX - this.lastX, scrolledY - this.lastY);
        this.lastX = scrolledX;
        this.lastY = scrolledY;
        // elapsedMs is capped at 300, so the last run takes this branch's else side exactly once.
        if (elapsedMs < 300.0) {
            view.handler.post(this);
        } else {
            RectF center = view.getCenter(view.baseMatrix);
            if (center.left != 0.0f || center.top != 0.0f) {
                view.scrollBy(center.left, center.top);
            }
        }
    }
}
