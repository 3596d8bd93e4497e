/*
 * Takes the float out of fullscreen when a touch lifts, and returns false so the event is not
 * consumed and the view's other touch handling still runs.
 */
package com.valtaza.screenshot;

import android.view.MotionEvent;
import android.view.View;

import app.floating.FloatViewFactory;

public final class ActionUpTouchListener implements View.OnTouchListener {

    public final FloatViewFactory factory;

    public ActionUpTouchListener(FloatViewFactory factory){
        this.factory = factory;
    }

    @Override// android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
            this.factory.setFullscreen(false);
        }
        return false;
    }
}
