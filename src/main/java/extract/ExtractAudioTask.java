package extract;

import com.valtaza.ve.audio.VideoExtractAudioActivity;

/**
 * One audio extraction started from a VideoExtractAudioActivity; its progress and result go back
 * to that activity.
 */
public class ExtractAudioTask {
    /**
     * Held strongly, so the activity stays reachable while the task lives.
     */
    public final VideoExtractAudioActivity activity;

    public ExtractAudioTask(VideoExtractAudioActivity activity) {
        this.activity = activity;
    }
}
