/*
 * Receives the recorder's new state: 1 idle, 2 recording, 3 paused.
 */
package com.valtaza.screenshot;

public interface RecordStateListener {
    void onStateChanged(int state);
}
