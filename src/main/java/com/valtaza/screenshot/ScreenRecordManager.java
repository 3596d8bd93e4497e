/*
 * Holds the single shared recording session: the MediaRecorder, the projection and virtual display
 * that feed it, the chosen video settings, the output path, elapsed-time bookkeeping and the
 * listeners told of each state change. The service writes these public fields directly while
 * handling commands. Elapsed time is kept as banked milliseconds from finished runs, plus a live
 * run measured from runStartTime while state is 2.
 */
package com.valtaza.screenshot;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

import stark.common.basic.utils.DensityUtil;

public final class ScreenRecordManager {
    // 1 idle, 2 recording, 3 paused
    public int state;
    public String outputPath;
    public MediaRecorder mediaRecorder;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public int videoWidth;
    public int videoHeight;
    public int bitrate;
    public int frameRate;
    public boolean muteAudio;
    /**
     * Wall-clock milliseconds when the current run began; it only counts while state is 2.
     */
    public long runStartTime;
    /**
     * Milliseconds banked from finished runs; START_REC resets it to 0.
     */
    public long recordedDuration;
    public ArrayList listeners;
    public static ScreenRecordManager instance;

    /**
     * Creates the singleton lazily in the idle state, with 4,194,304 bps, 30 fps and audio on. The
     * method is synchronized, so concurrent first calls cannot build two instances. Setting
     * instance to null makes the next call start over with these defaults.
     */
    public static synchronized ScreenRecordManager getInstance() {
        ScreenRecordManager recordManager;
        if (instance == null) {
            recordManager = new ScreenRecordManager();
            recordManager.listeners = new ArrayList();
            recordManager.state = 1;
            recordManager.bitrate = 4 * 1024 * 1024;
            recordManager.frameRate = 30;
            recordManager.muteAudio = false;
            DensityUtil.getWith(Utils.getApp());
            DensityUtil.getHeight(Utils.getApp());
            ScreenRecordManager.instance = recordManager;
        } else {
            recordManager = instance;
        }
        return recordManager;
    }

    /**
     * Ignores a listener that is already present, so each listener is called once per change.
     */
    public final void addListener(RecordStateListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public final void removeListener(RecordStateListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                listeners.remove(listener);
            }
        }
    }

    /**
     * While recording, adds the live run; for example, 4000 ms banked plus 1500 ms since
     * runStartTime gives 5500 ms. Otherwise returns only the banked time.
     */
    public final long getRecordDuration() {
        long duration = recordedDuration;
        if (state == 2) {
            return System.currentTimeMillis() - runStartTime + duration;
        }
        return duration;
    }

    /**
     * Calls listeners in list order while holding the list lock, so adds and removes from other
     * threads wait until delivery ends.
     */
    public final void notifyState(int newState) {
        synchronized (listeners) {
            ArrayList list = listeners;
            int size = list.size();
            int index = 0;
            while (index < size) {
                Object listener = list.get(index);
                index++;
                ((RecordStateListener) listener).onStateChanged(newState);
            }
        }
    }

    public final void stopRecording() {
        MediaRecorder mediaRecorder = this.mediaRecorder;
        if (mediaRecorder != null) {
            // stop() throws a RuntimeException when no valid data was recorded, for example right
            // after start. It is caught so that release and the rest of the cleanup still run.
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            this.mediaRecorder = null;
        }
        // Releasing the display detaches it from the old recorder's surface, while the projection
        // stays alive for the next START_REC.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        int state = this.state;
        // Banks the live run, so getRecordDuration still reports the full length once idle.
        if (state == 2) {
            recordedDuration += (System.currentTimeMillis() - runStartTime);
        }
        state = this.state;
        // Idle before the listeners hear it, so the duration they read no longer adds the live run.
        this.state = 1;
        // Listeners hear state 1 only on a real change from recording or paused.
        if (state != 1) {
            notifyState(1);
        }
    }
}
