package com.kuaishou.weapon.p0;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Notification-channel helpers of the capture library (outlined framework calls).
 */
public class A_2 {
    /** Channel of the screenshot service's notification. */
    public static final String SCREENSHOT_CHANNEL_ID = "screenshot_service";

    public static NotificationChannel f(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel e(String name) {
        return f(SCREENSHOT_CHANNEL_ID, name);
    }

    public static void w(Notification.Builder builder) {
        builder.setChannelId(SCREENSHOT_CHANNEL_ID);
    }
}
