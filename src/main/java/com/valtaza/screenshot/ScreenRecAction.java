/*
 * Commands sent to the recording service as its serializable "cmd" extra.
 */
package com.valtaza.screenshot;

public enum ScreenRecAction {
    SHOW_FLOAT,
    HIDE_FLOAT,
    START_REC,
    PAUSE_REC,
    RESUME_REC,
    STOP_REC,
}
