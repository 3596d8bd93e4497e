/*
 * Touch listener with two uses, chosen by opcode. With opcode 0 it sits on the float's root view
 * and collapses the full panel when a finger lifts. With any other opcode it reaches a
 * ScreenShotService through FindState and PickerSourceLoader. While that service is recording and
 * not stopped, it either clears the service's active flag or sends message 1 to its handler. Every
 * path returns false, so the touch is never consumed here.
 */
package app.floating;

import ads.callback.FindState;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valtaza.screenshot.PickerSourceLoader;
import com.valtaza.screenshot.ScreenShotService;

public final class FloatTouchListener implements View.OnTouchListener {

    public final int opcode;
    public final Object target;

    public FloatTouchListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (opcode) {
            case 0:
                int action = event.getAction();
                Log.e("", action + "----------------action");
                // Lifting a finger (ACTION_UP) collapses the full panel. Returning
                // false lets the view still handle the event.
                if (action == MotionEvent.ACTION_UP) {
                    ((FloatViewFactory) target).setFullscreen(false);
                }
                return false;
            default:
                FindState findState = (FindState) target;
                PickerSourceLoader pickerSourceLoader = (PickerSourceLoader) findState.methodKeyBuilder;
                // A null methodKeyBuilder turns the touch into a no-op.
                if (pickerSourceLoader != null) {
                    ScreenShotService screenShotService = (ScreenShotService) pickerSourceLoader.source;
                    // The double negative reads as recording && !stopped: recording=true with
                    // stopped=false enters the block, while stopped=true skips it.
                    if (!(!screenShotService.recording || screenShotService.stopped)) {
                        // active works as a skip-one flag: a touch while it is set only clears it,
                        // and touches after that send message 1.
                        if (screenShotService.active) {
                            screenShotService.active = false;
                            return false;
                        }
                        screenShotService.handler.sendEmptyMessage(1);
                    }
                }
                return false;
        }
    }
}
