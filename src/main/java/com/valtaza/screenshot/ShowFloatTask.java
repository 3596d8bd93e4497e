/*
 * Overlay-permission callback. Once granted, it sends SHOW_FLOAT or HIDE_FLOAT, chosen by
 * showFloat, to the given service class through BaseScreenRecordService.sendCommand; a denial
 * shows a toast instead.
 */
package com.valtaza.screenshot;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

public final class ShowFloatTask implements PermissionUtils.SimpleCallback {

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
        ToastUtils.showShort(R.string.str_overlay_deny);
    }
}
