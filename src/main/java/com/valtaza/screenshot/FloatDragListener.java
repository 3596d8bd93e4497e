/*
 * Gesture listener for the screenshot service's floating button: a single tap toggles recording,
 * and a scroll drags the button window, clamped to the screen. onDown saves the touch's raw screen
 * position and the window's position, and onScroll moves the window by the total offset from that
 * saved touch.
 */
package com.valtaza.screenshot;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

public final class FloatDragListener implements GestureDetector.OnGestureListener {
    public final ScreenShotService service;
    public int startX;
    public int startY;
    public int downRawX;
    public int downRawY;

    public FloatDragListener(ScreenShotService svc) {
        service = svc;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        downRawX = (int) (motionEvent.getRawX());
        downRawY = (int) (motionEvent.getRawY());

        WindowManager.LayoutParams params = this.service.layoutParams;
        startX = params.x;
        startY = params.y;
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        ScreenShotService.toggleRecording(service);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // Uses the offset from the down point rather than distanceX/Y, which only give the step
        // since the previous scroll event.
        int offsetX = (int) moveEvent.getRawX() - downRawX;
        int offsetY = (int) moveEvent.getRawY() - downRawY;
        WindowManager.LayoutParams params = service.layoutParams;
        params.x = startX + offsetX;
        // x stays within 0 to screenWidth - buttonSize. For example, with width 1080 and button
        // 150, a start of 900 dragged 100 right would be 1000 and lands at 930.
        if (params.x < 0) {
            params.x = 0;
        } else if (params.x > service.screenWidth - service.buttonSize) {
            params.x = service.screenWidth - service.buttonSize;
        }
        params.y = startY + offsetY;
        // y is first raised to at least screenHeight - dragMargin; otherwise it is capped at
        // screenHeight - buttonSize.
        if (params.y < service.screenHeight - service.dragMargin) {
            params.y = service.screenHeight - service.dragMargin;
        } else if (params.y > service.screenHeight - service.buttonSize) {
            params.y = service.screenHeight - service.buttonSize;
        }
        // Moves the floating image view by pushing the changed params through the service's
        // WindowManager.
        service.windowManager.updateViewLayout(service.imageView, params);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        return false;
    }
}
