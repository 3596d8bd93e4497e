package com.valtaza.screenshot;

import com.blankj.utilcode.util.ToastUtils;
import com.valtaza.screenshot.activity.BaseShowRetActivity;

/**
 * The capture library's result Runnable. Kind 2 runs on the main thread when a long screenshot
 * ends: it opens the config's result page with the PNG, or tells of the failure when the path is
 * null, then stops the service.
 */
public final class ShowResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public ShowResultRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        // target must be the ScreenShotService, and arg the PNG path or null.
        ScreenShotService service = (ScreenShotService) target;
        String path = (String) arg;
        if (path != null) {
            BaseShowRetActivity.start(service, service.config.getShowRetActivity(), path);
        } else {
            ToastUtils.showShort(R.string.sst_save_failed);
        }
        // The service stops on success and on failure alike.
        service.stopSelf();
    }
}
