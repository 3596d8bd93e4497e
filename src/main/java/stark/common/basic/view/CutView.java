package stark.common.basic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop box drawn over a video. The box is set by its margins from the view's edges and its corners
 * can be dragged. getCutArr() gives the box edges in view pixels.
 */
public class CutView extends View {

    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float touchRadius;
    private final float minSize;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int dragCorner = -1;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 2 * touchRadius;
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        applyMargins();
    }

    private void applyMargins() {
        rect.set(marginLeft, marginTop, Math.max(marginLeft, getWidth() - marginRight),
                Math.max(marginTop, getHeight() - marginBottom));
        invalidate();
    }

    /**
     * {left, top, right, bottom} of the box in view pixels.
     */
    public float[] getCutArr() {
        return new float[]{rect.left, rect.top, rect.right, rect.bottom};
    }

    public int getRectWidth() {
        return getWidth();
    }

    public int getRectHeight() {
        return getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMargins();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, rect.top, dimPaint);
        canvas.drawRect(0, rect.bottom, w, h, dimPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, dimPaint);
        canvas.drawRect(rect.right, rect.top, w, rect.bottom, dimPaint);
        canvas.drawRect(rect, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners 0..3: top-left, top-right, bottom-left, bottom-right.
                dragCorner = -1;
                for (int i = 0; i < 4; i++) {
                    float cx = (i & 1) == 0 ? rect.left : rect.right;
                    float cy = (i & 2) == 0 ? rect.top : rect.bottom;
                    if (Math.abs(x - cx) <= touchRadius && Math.abs(y - cy) <= touchRadius) {
                        dragCorner = i;
                        break;
                    }
                }
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return false;
                }
                x = Math.max(0, Math.min(getWidth(), x));
                y = Math.max(0, Math.min(getHeight(), y));
                if ((dragCorner & 1) == 0) {
                    rect.left = Math.min(x, rect.right - minSize);
                } else {
                    rect.right = Math.max(x, rect.left + minSize);
                }
                if ((dragCorner & 2) == 0) {
                    rect.top = Math.min(y, rect.bottom - minSize);
                } else {
                    rect.bottom = Math.max(y, rect.top + minSize);
                }
                marginLeft = (int) rect.left;
                marginTop = (int) rect.top;
                marginRight = getWidth() - (int) rect.right;
                marginBottom = getHeight() - (int) rect.bottom;
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }
}
