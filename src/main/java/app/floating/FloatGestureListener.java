/*
 * Drags the floating window and expands it on a tap, using the drag fields it shares with a
 * FloatViewFactory. onDown takes a snapshot of the finger's raw screen position and the window's
 * current x/y. Each onScroll then places the window at that start position plus the finger's total
 * movement, clamps the result to the screen and applies it. A single tap switches the float to its
 * full panel.
 */
package app.floating;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class FloatGestureListener implements GestureDetector.OnGestureListener {

    public final FloatViewFactory floatView;

    public FloatGestureListener(FloatViewFactory floatView) {
        this.floatView = floatView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Raw coordinates are screen-based, so they stay valid while the window moves under the
        // finger; onScroll computes from this snapshot rather than from the previous event.
        this.floatView.downX = e.getRawX();
        this.floatView.downY = e.getRawY();
        this.floatView.startX = FloatViewFactory.getLayoutParams(this.floatView).x;
        this.floatView.startY = FloatViewFactory.getLayoutParams(this.floatView).y;
        // Returning true makes TouchDispatcher report the down event as handled, so the view keeps
        // receiving the rest of the gesture.
        return true;

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap without scrolling opens the full panel; setFullscreen(true) hides the mini view,
        // so later taps land on the panel.
        this.floatView.setFullscreen(true);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        FloatViewFactory floatViewFactory = this.floatView;
        // The position is absolute from the down snapshot: with start x 300, down raw x 500 and
        // the finger now at 420, x = 420 - 500 + 300 = 220.
        FloatViewFactory.getLayoutParams(floatViewFactory).x = (int) ((moveEvent.getRawX() - floatViewFactory.downX) + floatViewFactory.startX);
        FloatViewFactory.getLayoutParams(floatViewFactory).y = (int) ((moveEvent.getRawY() - floatViewFactory.downY) + floatViewFactory.startY);
        // keep the float view inside the screen bounds
        if (FloatViewFactory.getLayoutParams(floatViewFactory).x < 0) {
            FloatViewFactory.getLayoutParams(floatViewFactory).x = 0;
        } else if (FloatViewFactory.getLayoutParams(floatViewFactory).x > floatViewFactory.maxX) {
            FloatViewFactory.getLayoutParams(floatViewFactory).x = floatViewFactory.maxX;
        }
        // Each axis is kept within 0..maxX and 0..maxY, the limits createLayoutParams computed so
        // the square mini view stays fully visible.
        if (FloatViewFactory.getLayoutParams(floatViewFactory).y < 0) {
            FloatViewFactory.getLayoutParams(floatViewFactory).y = 0;
        } else if (FloatViewFactory.getLayoutParams(floatViewFactory).y > floatViewFactory.maxY) {
            FloatViewFactory.getLayoutParams(floatViewFactory).y = floatViewFactory.maxY;
        }
        // Called once per scroll event, only after both axes have been clamped.
        floatViewFactory.updateViewLayoutParams();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        return false;
    }
}
