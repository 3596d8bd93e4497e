/*
 * Routes permission results, projection-grant results and a click into screenshot or recording
 * actions, choosing the branch by opcode and casting target to whatever that branch needs. The
 * permission pair either opens TransitionActivity with target as its ScreenShotCallback or reports
 * a refusal straight to it. onResult starts the service named by target with the grant as "code"
 * and "data" extras, then posts a DispatchRunnable after
 * ScreenShotEntry.delayTimeAfterGetScreenRecPer.
 */
package com.valtaza.screenshot;

import android.content.Intent;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.TransitionActivity;

import app.dispatch.DispatchRunnable;

/**
 * One class for several callbacks. target's type depends on use: a ScreenShotCallback for the
 * permission callbacks, a BaseScreenRecordService for opcode 0, a ScreenShotService for opcode 3,
 * and a service Class otherwise.
 */
public final class ActionTask implements ScreenShotCallback, PermissionUtils.SimpleCallback, Runnable {

    public final Object target;

    public final int opcode;

    public ActionTask(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // PermissionUtils.SimpleCallback
    public void onGranted() {
        // target must be a ScreenShotCallback here, or the cast throws.
        TransitionActivity.start(Utils.getApp(), (ScreenShotCallback) this.target);
    }

    @Override // PermissionUtils.SimpleCallback
    public void onDenied() {
        ScreenShotCallback callback = (ScreenShotCallback) this.target;
        // With a null target the denial is dropped.
        if (callback != null) {
            callback.onResult(false, null, null);
        }
    }

    @Override // java.lang.Runnable: StyleOneUi's click, opcode 3 toggles the capture
    public void run() {
        // Any opcode other than 3 makes run a no-op.
        if (this.opcode == 3) ScreenShotService.toggleRecording((ScreenShotService) this.target);
    }

    @Override // com.valtaza.screenshot.ScreenShotCallback
    public void onResult(boolean granted, Integer resultCode, Intent data) {
        switch (this.opcode) {
            case 0:
                // resultCode is unboxed on a grant, so a granted result must carry a non-null
                // code.
                if (granted) {
                    // Opcode 0 starts the runtime class of the given service instance, where the
                    // default branch expects a Class object in target.
                    Utils.getApp().startService(new Intent(Utils.getApp(), ((BaseScreenRecordService) this.target).getClass()).putExtra("code", resultCode.intValue()).putExtra("data", data));
                    ThreadUtils.runOnUiThreadDelayed(new DispatchRunnable(this, 6), ScreenShotEntry.delayTimeAfterGetScreenRecPer);
                    return;
                }
                ToastUtils.showShort(R.string.str_permission_denied);
                return;
            default:
                if (!granted) {
                    ToastUtils.showShort(R.string.str_permission_denied);
                    return;
                }
                Class<?> serviceClass = (Class<?>) this.target;
                Utils.getApp().startService(new Intent(Utils.getApp(), serviceClass).putExtra("code", resultCode.intValue()).putExtra("data", data));
                ThreadUtils.runOnUiThreadDelayed(new DispatchRunnable(serviceClass, 7), ScreenShotEntry.delayTimeAfterGetScreenRecPer);
        }
    }
}
