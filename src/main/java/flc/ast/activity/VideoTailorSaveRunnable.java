package flc.ast.activity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.R;

import stark.common.basic.utils.FileUtil;

/**
 * Runs 1 s after the saving dialog: moves the edited video into /myVideo ("my works"), closes the dialog and
 * the screen.
 */
public class VideoTailorSaveRunnable implements Runnable {
    private final VideoTailorActivity activity;

    public VideoTailorSaveRunnable(VideoTailorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Playback stops before the file is moved.
        VideoTailorActivity.triggerStopTime(activity);
        // Each save gets a new file name under /myVideo; after the move the video is no longer at
        // the save path.
        FileUtils.move(VideoTailorActivity.getSavePath(activity), FileUtil.generateFilePath("/myVideo", ".mp4"));
        activity.dismissDialog();
        ToastUtils.showShort(R.string.sava_success);
        activity.finish();
    }
}
