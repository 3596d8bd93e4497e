/*
 * Handles the end of playback on two editing screens. kind selects the behaviour, and target is
 * cast to the matching activity, so a kind that does not match the target's class fails with a
 * ClassCastException. On the splice screen the clip index advances, the list highlight follows it,
 * and the seek bar and end-time label are resized to the next clip's duration before playback
 * starts again.
 */
package flc.ast.activity;

import android.media.MediaPlayer;

import flc.ast.adapter.SpliceAdapter;
import flc.ast.databinding.ActivityVideoSpliceBinding;

import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;

/**
 * End of playback on an editing screen. Kind 0: VideoCutActivity stops. Kind 1: VideoSpliceActivity plays its
 * next clip (marking it in the list), and after the last one starts over from the first.
 */
public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * For kind 0 this is a VideoCutActivity; for any other kind it is a VideoSpliceActivity.
     */
    private final Object target;
    private final int kind;

    public VideoCompletionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (kind == 0) {
            VideoCutActivity.triggerStopTime((VideoCutActivity) target);
            return;
        }
        VideoSpliceActivity activity = (VideoSpliceActivity) target;
        SpliceAdapter adapter = VideoSpliceActivity.getSpliceAdapter(activity);
        int next = VideoSpliceActivity.getPlayNum(activity) + 1;
        // For example, with three clips and playNum 2, next is 3, which is not below size 3. The
        // highlight goes back to 0 and triggerSetPlayer is called instead of advancing.
        if (next >= VideoSpliceActivity.listPath.size()) {
            adapter.selectedIndex = 0;
            VideoSpliceActivity.triggerSetPlayer(activity);
            return;
        }
        VideoSpliceActivity.setPlayNum(activity, next);
        adapter.selectedIndex = next;
        adapter.notifyDataSetChanged();
        String path = VideoSpliceActivity.listPath.get(next);
        // The duration is stored first, because the seek bar max and the end-time label both read
        // it back.
        VideoSpliceActivity.setVideoLength(activity, MediaUtil.getDuration(path));
        ActivityVideoSpliceBinding binding = activity.mDataBinding;
        binding.seekBar.setMax((int) VideoSpliceActivity.getVideoLength(activity));
        binding.endTimeText.setText(" / " + TimeUtil.getMmss(VideoSpliceActivity.getVideoLength(activity)));
        binding.videoView.setVideoPath(path);
        VideoSpliceActivity.triggerStartTime(activity);
    }
}
