package flc.ast.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.WindowManager;

/**
 * Floating-window service of ValueObserver kind 1. Nothing starts it: the floating panel the app
 * shows is FloatViewFactory, through ScreenRecordService2.
 */
public class SuspendwindowService extends Service {
    /**
     * Static, so there is one value for the whole process, not one per instance.
     */
    public static int state;
    public WindowManager windowManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }
}
