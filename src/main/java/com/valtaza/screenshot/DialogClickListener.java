/*
 * Click handler for a dialog button whose action depends on mode. Mode 0 reports "not granted"
 * with null code and data to the callback, if there is one. Any other mode asks for the
 * draw-over-apps permission and passes the callback to an ActionTask with code 2.
 */
package com.valtaza.screenshot;

import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final ScreenShotCallback callback;

    public DialogClickListener(ScreenShotCallback cb, int mode) {
        this.mode = mode;
        callback = cb;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                if (callback != null) {
                    callback.onResult(false, null, null);
                }
                break;
            }
            default: {
                PermissionUtils.requestDrawOverlays(new ActionTask(callback, 2));
                break;
            }
        }
    }
}
