package com.valtaza.imgedit.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.zoom.SmoothScrollRunnable;
import app.zoom.ZoomAnimator;

/**
 * An ImageView whose image is placed by baseMatrix and then zoomed and moved by a support matrix,
 * between getMinScale() and getMaxScale(). Animated zooms and scrolls run on handler.
 */
public class ImageViewTouchBase extends AppCompatImageView {
    /**
     * This is a main-looper handler, so animation steps touch the view on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Matrix baseMatrix = new Matrix();
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected float minScale = 1.0f;
    protected float maxScale = 4.0f;

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix has an effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
    }

    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the support matrix's X scale is read. Zoom is always uniform (postScale with delta
        // on both axes), and baseMatrix is left out.
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        // The ratio to the current scale is applied on top, about the given point. The maximum
        // caps the scale but the minimum does not. At scale 2, zoomTo(8) with max 4 gives delta 2.
        float delta = Math.min(scale, maxScale) / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
    }

    /** Zooms to scale about the centre point, animated over durationMs. */
    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float startScale = getScale();
        // The animator gets the start scale and the change that reaches the target, capped at the
        // maximum.
        handler.post(new ZoomAnimator(this, durationMs, System.currentTimeMillis(), Math.min(scale, maxScale) - startScale, startScale, centerX, centerY));
    }

    public void onZoomAnimationCompleted(float scale) {
        // A zoom that ended below the minimum is animated back to it about the view's centre.
        if (scale < minScale) {
            zoomTo(minScale, getWidth() / 2f, getHeight() / 2f, 200f);
        }
    }

    public void scrollBy(double x, double y) {
        suppMatrix.postTranslate((float) x, (float) y);
        applyMatrix();
    }

    /** Scrolls by (x, y), animated; the image is then pulled back inside the view. */
    public void smoothScrollBy(double x, double y) {
        handler.post(new SmoothScrollRunnable(this, System.currentTimeMillis(), x, y));
    }

    /**
     * The move that brings the image shown through baseMatrix and supportMatrix back into the view:
     * centred where it is smaller than the view, flush with the edges where it is larger. Only
     * left (x) and top (y) are used.
     */
    public RectF getCenter(Matrix supportMatrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(supportMatrix);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return new RectF(delta(rect.left, rect.right, getWidth()), delta(rect.top, rect.bottom, getHeight()), 0, 0);
    }

    private static float delta(float start, float end, int viewSize) {
        float size = end - start;
        // When the image is smaller than the view, it moves to be centred. A 600px image starting
        // at 100 in a 1000px view moves by (1000-600)/2-100 = 100.
        if (size < viewSize) {
            return (viewSize - size) / 2f - start;
        }
        // When the image is larger but leaves a gap at the start, it moves back by that gap.
        if (start > 0) {
            return -start;
        }
        // A gap at the end is closed by moving forward. Otherwise the image already covers the
        // view.
        return end < viewSize ? viewSize - end : 0;
    }

    public void center() {
        RectF move = getCenter(suppMatrix);
        // The matrix is left alone when there is nothing to move.
        if (move.left != 0f || move.top != 0f) {
            scrollBy(move.left, move.top);
        }
    }

    protected void applyMatrix() {
        // baseMatrix comes first, then suppMatrix, the same order getCenter uses.
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
    }
}
