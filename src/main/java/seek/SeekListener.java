/*
 * Adapts seek bar callbacks to the target screen by kind. Only kind 1 acts, and only on progress
 * changes.
 */
package seek;

import android.widget.SeekBar;

import flc.ast.activity.VideoCutActivity;

/**
 * Seek bar listener of an editing screen; kind 1: dragging VideoCutActivity's bar seeks its video.
 */
public class SeekListener implements SeekBar.OnSeekBarChangeListener {
    private final Object target;
    private final int kind;

    public SeekListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes from code (fromUser false) are ignored, so setting the bar's progress
        // programmatically does not seek the video back.
        if (kind == 1 && fromUser) {
            ((VideoCutActivity) target).mDataBinding.videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
