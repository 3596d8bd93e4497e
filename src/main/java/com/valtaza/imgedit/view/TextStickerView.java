package com.valtaza.imgedit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A text sticker over a picture or video: one line of text in a chosen colour that the user drags around,
 * with a dashed help box around it while editing. getBitmap() gives the view as a transparent picture with
 * just the text, for burning it in.
 */
public class TextStickerView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF textRect = new RectF();
    private final float padding;
    private String text = "";
    private boolean showHelpBox = true;
    /** Centre of the text, in view pixels; negative until placed in the middle of the view. */
    private float centerX = -1;
    private float centerY = -1;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        // Centre alignment makes centerX the middle of the text, so the drawn text and textRect
        // share one centre.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This is the help box margin. The stroke is a third of it, and the dashes are this long
        // with gaps half as long. At density 2 that is a 12px margin, 4px stroke, 12px dashes and
        // 6px gaps.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(padding / 3);
        boxPaint.setPathEffect(new DashPathEffect(new float[]{padding, padding / 2}, 0));
    }

    public void setText(String text) {
        // Null is stored as no text, which hides both the text and its box.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setShowHelpBox(boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
        invalidate();
    }

    /** The view's size as a transparent bitmap holding only the text (no help box). */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        // Only drawText runs here, so the help box is left out of the burned-in picture.
        drawText(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas);
        if (showHelpBox && !TextUtils.isEmpty(text)) {
            canvas.drawRect(textRect, boxPaint);
        }
    }

    private void drawText(Canvas canvas) {
        // The first draw places the text at the view's centre. If this runs before layout, the
        // centre becomes (0, 0) and is kept.
        if (centerX < 0) {
            centerX = getWidth() / 2f;
            centerY = getHeight() / 2f;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float half = textPaint.measureText(text) / 2;
        // textRect is rebuilt on every draw and is also the touch target. The baseline sits at
        // centerY, so the box spans ascent (negative) to descent, plus padding.
        textRect.set(centerX - half - padding, centerY + fm.ascent - padding, centerX + half + padding, centerY + fm.descent + padding);
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, centerX, centerY, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down inside the text's box starts a drag. Returning false lets the touch
                // pass to the views below.
                dragging = !TextUtils.isEmpty(text) && textRect.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The text moves by the change since the last event, so it keeps its offset
                    // from the finger.
                    centerX += event.getX() - lastX;
                    centerY += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragging;
            default:
                // Up, cancel and pointer changes all end the drag.
                dragging = false;
                return super.onTouchEvent(event);
        }
    }
}
