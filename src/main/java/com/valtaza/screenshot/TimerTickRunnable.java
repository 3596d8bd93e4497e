/*
 * Refreshes the float's timer label with the recording duration as mm:ss and reposts itself every
 * 500 ms on the factory's handler; once timerView is null it stops rescheduling.
 */
package com.valtaza.screenshot;

import app.floating.FloatViewFactory;
import stark.common.basic.utils.TimeUtil;

public final class TimerTickRunnable implements Runnable {

    public final FloatViewFactory factory;

    public TimerTickRunnable(FloatViewFactory factory){
        this.factory = factory;
    }

    @Override
    public final void run() {
        if(this.factory.timerView == null){
            return;
        }

        ScreenRecordManager manager = ScreenRecordManager.getInstance();
        this.factory.timerView.setText(TimeUtil.getMmss(manager.getRecordDuration()));
        this.factory.handler.postDelayed(this, 500);
    }
}
