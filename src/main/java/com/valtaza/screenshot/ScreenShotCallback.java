/*
 * Receives whether access was granted, with a result code and intent data that may be null.
 */
package com.valtaza.screenshot;

import android.content.Intent;

public interface ScreenShotCallback {
    void onResult(boolean isGranted, Integer resultCode, Intent data);
}
