/*
 * Brokers the screen capture consent dialog: start() keeps the callback in a static field and
 * opens this activity, which launches the system capture intent, passes the outcome to the
 * callback, clears the field, then finishes.
 */
package com.valtaza.screenshot.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.valtaza.screenshot.ScreenShotCallback;

/**
 * Invisible step that asks the user for screen capture (MediaProjection) and hands the answer to
 * the callback given to start(), then finishes.
 */
public class TransitionActivity extends Activity {
    private static final int REQUEST_PROJECTION = 1;
    // The callback is not Parcelable, so it waits here for the answer.
    private static ScreenShotCallback sCallback;

    public static void start(Context context, ScreenShotCallback callback) {
        // A second start() before the answer replaces the earlier callback.
        sCallback = callback;
        Intent intent = new Intent(context, TransitionActivity.class);
        // A non-Activity context, such as a service, needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request is already pending, so it is not sent again; its result still
        // arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        try {
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_PROJECTION);
        } catch (ActivityNotFoundException e) {
            // No activity handles the capture intent, so a denial is reported at once.
            deliver(false, null, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PROJECTION) {
            return;
        }
        // Granted only with RESULT_OK and data, which together are what getMediaProjection needs.
        if (resultCode == RESULT_OK && data != null) {
            deliver(true, resultCode, data);
        } else {
            deliver(false, null, null);
        }
    }

    private void deliver(boolean granted, Integer resultCode, Intent data) {
        // The field is cleared before the call, so the callback runs at most once and is not kept
        // afterwards.
        ScreenShotCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onResult(granted, resultCode, data);
        }
        finish();
    }
}
