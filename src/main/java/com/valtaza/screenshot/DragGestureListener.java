/*
 * Drags a float window through a GestureDetector. onDown records the finger's raw position and the
 * window's x and y. onScroll moves the window by the finger's travel from those values, clamped to
 * 0..maxX and 0..maxY. A single tap turns fullscreen on. onDown must come first in each gesture,
 * since onScroll reads what it stored.
 */
package com.valtaza.screenshot;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.floating.FloatViewFactory;

public final class DragGestureListener implements GestureDetector.OnGestureListener {

    public final FloatViewFactory factory;

    public DragGestureListener(FloatViewFactory factory){
        this.factory = factory;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        this.factory.setFullscreen(true);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Raw screen coordinates are used so the offset does not shift as the view moves under the
        // finger.
        this.factory.downX = motionEvent.getRawX();
        this.factory.downY = motionEvent.getRawY();
        this.factory.startX = FloatViewFactory.getLayoutParams(this.factory).x;
        this.factory.startY = FloatViewFactory.getLayoutParams(this.factory).y;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        // The position is computed from the gesture start rather than by summing distanceX, so
        // error does not build up; e.g. downX 100, startX 40 and rawX 160 give x = 100.
        FloatViewFactory.getLayoutParams(this.factory).x = (int) (moveEvent.getRawX() - this.factory.downX + this.factory.startX);
        FloatViewFactory.getLayoutParams(this.factory).y = (int) (moveEvent.getRawY() - this.factory.downY + this.factory.startY);
        if (FloatViewFactory.getLayoutParams(this.factory).x < 0) {
            FloatViewFactory.getLayoutParams(this.factory).x = 0;
        } else {
            if (FloatViewFactory.getLayoutParams(this.factory).x > this.factory.maxX) {
                FloatViewFactory.getLayoutParams(this.factory).x = this.factory.maxX;
            }
        }
        if (FloatViewFactory.getLayoutParams(this.factory).y < 0) {
            FloatViewFactory.getLayoutParams(this.factory).y = 0;
        } else {
            if (FloatViewFactory.getLayoutParams(this.factory).y > this.factory.maxY) {
                FloatViewFactory.getLayoutParams(this.factory).y = this.factory.maxY;
            }
        }
        this.factory.updateViewLayoutParams();
        // Returning false leaves the scroll unconsumed.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        return false;
    }
}
