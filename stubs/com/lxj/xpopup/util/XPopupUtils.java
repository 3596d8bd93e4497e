// Stand-in for XPopup's XPopupUtils (com.lxj:xpopup, not served): the one helper the app reaches.
package com.lxj.xpopup.util;

import android.os.Handler;
import android.os.Looper;

public class XPopupUtils {

    /** Runs the given step on the main thread (at once when already there). */
    public static void a(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
