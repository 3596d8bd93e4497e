package com.bytedance.pangle.wrapper;

import android.app.Notification;

/**
 * Notification-channel helper of the capture library (an outlined framework call).
 */
public class c {
    public static void q(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }
}
