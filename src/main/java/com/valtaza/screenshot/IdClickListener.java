package com.valtaza.screenshot;

import android.view.View;

import app.floating.FloatViewFactory;

/**
 * One listener class serves several buttons. action chooses the callback, and any value other than
 * 0 to 2 dismisses the float.
 */
public final class IdClickListener implements View.OnClickListener {

    public final int action;

    public final FloatViewFactory factory;

    public IdClickListener(FloatViewFactory factory, int action) {
        this.action = action;
        this.factory = factory;
    }

    @Override// android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.factory.startOrStopRecording();
                return;
            case 1:
                this.factory.pauseOrResumeRecording();
                return;
            case 2:
                this.factory.openMainPage();
                return;
            default:
                this.factory.dismissFloat();
                return;
        }
    }
}
