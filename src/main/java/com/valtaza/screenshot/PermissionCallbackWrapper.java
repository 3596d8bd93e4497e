/*
 * Adapts a permission result to a ScreenShotCallback. On grant it opens TransitionActivity from
 * the application context with the callback. A permanent denial falls back to the base ACallback
 * handling, and any other denial reports false with null code and data.
 */
package com.valtaza.screenshot;

import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.TransitionActivity;

import stark.common.basic.utils.StkPermissionHelper;

public final class PermissionCallbackWrapper extends StkPermissionHelper.ACallback {

    public final ScreenShotCallback callback;

    public PermissionCallbackWrapper(ScreenShotCallback cb) {
        callback = cb;
    }

    @Override
    public final void onGranted() {
        TransitionActivity.start(Utils.getApp(), callback);
    }

    @Override
    public final void onDenied(boolean isAlwaysDenied) {
        if (isAlwaysDenied) {
            super.onDenied(isAlwaysDenied);
        } else {
            callback.onResult(false, null, null);
        }
    }

}
