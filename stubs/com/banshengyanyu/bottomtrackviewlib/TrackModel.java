// Stand-in for the bottom track view library (com.banshengyanyu:bottomtrackviewlib), not served:
// the modes VideoCutActivity sets on ScrollClipVideoTrackView.
package com.banshengyanyu.bottomtrackviewlib;

public class TrackModel {
    /** How the clip track is used; OPERATION: the user moves its handles. */
    public enum ClipVideoMode {
        OPERATION
    }

    /** Which handles the track shows; CLIP: a left and a right handle choosing one range. */
    public enum ClipMode {
        CLIP
    }
}
