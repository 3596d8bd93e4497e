package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Paint layer of the mosaic tool: strokes go into canvasBitmap through canvas; savedBitmap is the
 * last saved state that a redraw restores.
 */
public class MosaicPaintView extends View {
    public Canvas canvas = new Canvas();
    public Bitmap canvasBitmap;
    public Bitmap savedBitmap;

    public MosaicPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // createBitmap throws on a zero size, so a collapsed view keeps its old bitmap. Any real
        // resize starts a blank bitmap and drops earlier strokes.
        if (w > 0 && h > 0) {
            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(canvasBitmap);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        // Nothing is drawn until the view first gets a non-empty size.
        if (canvasBitmap != null) {
            c.drawBitmap(canvasBitmap, 0f, 0f, null);
        }
    }
}
