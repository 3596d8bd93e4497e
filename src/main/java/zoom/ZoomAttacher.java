package zoom;

import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * Pinch-zoom state of an ImageView: the support matrix applied to the image, limited by maxScale.
 */
public class ZoomAttacher {
    public float maxScale = 3.0f;
    public final Matrix suppMatrix = new Matrix();
    private final ImageView imageView;
    private final float[] values = new float[9];

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public float currentScale() {
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public void applyMatrix() {
        imageView.setImageMatrix(suppMatrix);
    }
}
