package com.valtaza.screenshot;

import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The capture library's Handler on the "img_work" thread. Message 1 takes the reader's latest
 * frame into the result, message 2 takes the last one and saves the result (obj is the Boolean
 * lastImg).
 */
public final class ImageWorkHandler extends Handler {
    public final ScreenShotService service;

    public ImageWorkHandler(ScreenShotService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        ImageReader reader = service.imageReader;
        // Messages that arrive after the reader is gone are ignored.
        if (reader == null) {
            return;
        }
        try {
            if (msg.what == 1) {
                // Both messages take the latest frame. Only message 2 can mark it as the last one,
                // which saves the result.
                ScreenShotService.saveImage(service, reader.acquireLatestImage(), false);
            } else if (msg.what == 2) {
                // obj must be a Boolean, or the cast throws.
                ScreenShotService.saveImage(service, reader.acquireLatestImage(), (Boolean) msg.obj);
            }
        } catch (IllegalStateException e) {
            // The reader was closed, or still holds an image that was not closed.
            e.printStackTrace();
        }
    }
}
