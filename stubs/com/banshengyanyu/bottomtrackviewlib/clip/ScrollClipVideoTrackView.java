// Stand-in for the bottom track view library (com.banshengyanyu:bottomtrackviewlib), not served:
// a frame holding one ClipVideoTrackView whose handles choose a range of the loaded video.
package com.banshengyanyu.bottomtrackviewlib.clip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.banshengyanyu.bottomtrackviewlib.TrackModel;

import track.ClipSliderListener;

public class ScrollClipVideoTrackView extends FrameLayout {
    private final ClipVideoTrackView clipVideoTrackView;
    private TrackModel.ClipVideoMode clipVideoMode;
    private TrackModel.ClipMode mode;

    public ScrollClipVideoTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clipVideoTrackView = new ClipVideoTrackView(context);
        addView(clipVideoTrackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClipVideoMode(TrackModel.ClipVideoMode clipVideoMode) {
        this.clipVideoMode = clipVideoMode;
    }

    public void setMode(TrackModel.ClipMode mode) {
        this.mode = mode;
        clipVideoTrackView.setHandlesShown(mode == TrackModel.ClipMode.CLIP);
    }

    /** Loads a video (no thumbnails in this stand-in) of the given length; the handles start at both ends of [0, maxTime]. */
    public void a(String path, long duration, long maxTime) {
        clipVideoTrackView.setVideo(duration, maxTime);
    }

    public void setClipVideoListener(ClipSliderListener listener) {
        clipVideoTrackView.setListener(listener);
    }

    public ClipVideoTrackView getClipVideoTrackView() {
        return clipVideoTrackView;
    }
}
