package com.valtaza.screenshot;

import android.content.Intent;

import com.blankj.utilcode.util.M;
import com.blankj.utilcode.util.U_2;
import com.blankj.utilcode.util.h_2;
import com.blankj.utilcode.util.t;
import com.valtaza.screenshot.activity.TransitionActivity;

import app.dispatch.DispatchRunnable;

/**
 * One class for several callbacks. target's type depends on use: a ScreenShotCallback for the
 * permission callbacks, a BaseScreenRecordService for opcode 0, and a service Class otherwise.
 */
public final class ActionTask implements ScreenShotCallback, t {

    public final Object target;

    public final int opcode;

    public ActionTask(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // com.blankj.utilcode.util.t
    public void onGranted() {
        TransitionActivity.start(h_2.i(), (ScreenShotCallback) this.target);
    }

    @Override // com.blankj.utilcode.util.t
    public void onDenied() {
        // A denial is reported as failure with a null code and data.
        ScreenShotCallback callback = (ScreenShotCallback) this.target;
        if (callback != null) {
            callback.onResult(false, null, null);
        }
    }

    @Override // com.valtaza.screenshot.ScreenShotCallback
    public void onResult(boolean granted, Integer resultCode, Intent data) {
        switch (this.opcode) {
            case 0:
                if (granted) {
                    // When granted, resultCode must be non-null because it is unboxed here.
                    h_2.i().startService(new Intent(h_2.i(), ((BaseScreenRecordService) this.target).getClass()).putExtra("code", resultCode.intValue()).putExtra("data", data));
                    // The follow-up runs only after delayTimeAfterGetScreenRecPer, giving the
                    // started service time to begin.
                    M.b(new DispatchRunnable(this, 6), ScreenShotEntry.delayTimeAfterGetScreenRecPer);
                    return;
                }
                U_2.b(2131755548);
                return;
            default:
                if (!granted) {
                    U_2.b(2131755548);
                    return;
                }
                int flags = BaseScreenRecordService.noFlags;
                Class<?> serviceClass = (Class<?>) this.target;
                h_2.i().startService(new Intent(h_2.i(), serviceClass).putExtra("code", resultCode.intValue()).putExtra("data", data));
                M.b(new DispatchRunnable(serviceClass, 7), ScreenShotEntry.delayTimeAfterGetScreenRecPer);
        }
    }
}
