package com.valtaza.screenshot;

import com.blankj.utilcode.util.U_2;
import com.blankj.utilcode.util.t;

/**
 * Result of the overlay permission request. A grant sends SHOW_FLOAT or HIDE_FLOAT to the service;
 * a denial shows a message.
 */
public final class ShowFloatTask implements t {

    public final Class serviceClass;
    public final boolean showFloat;

    public ShowFloatTask(Class clazz, boolean show) {
        serviceClass = clazz;
        showFloat = show;
    }

    @Override
    public final void onGranted() {
        BaseScreenRecordService.sendCommand(serviceClass,
                                            showFloat ? ScreenRecAction.SHOW_FLOAT : ScreenRecAction.HIDE_FLOAT);
    }

    @Override
    public final void onDenied() {
        U_2.b(R.string.str_overlay_deny);
    }
}
