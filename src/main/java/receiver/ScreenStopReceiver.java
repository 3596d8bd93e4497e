package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtaza.screenshot.ScreenShotService;

/**
 * Receives ScreenShotService.actionStopSelf, sent when the capture notification is tapped, and
 * stops the service (kind 1).
 */
public final class ScreenStopReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public ScreenStopReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * kind is not checked. target must be a ScreenShotService or the cast throws on every
     * broadcast.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ((ScreenShotService) target).stopSelf();
    }
}
