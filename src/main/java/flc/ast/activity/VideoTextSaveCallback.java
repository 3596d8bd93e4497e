/*
 * Produces a copy of the video with the text burned in, then passes the new file's path to
 * VideoTextActivity for saving. doBackground reads the file's pixel size and cuts the sticker
 * view's bitmap to the rectangle under the video view. It scales that piece to the file size,
 * writes it as a PNG and asks VideoEditor to overlay it. Progress updates the activity's dialog.
 * On success the output path is emitted, so accept stores it and triggers the save step. On
 * failure the dialog is closed and a toast is shown.
 */
package flc.ast.activity;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;

import editor.EditListener;
import editor.VideoEditor;

import flc.ast.R;
import flc.ast.databinding.ActivityVideoTextBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.WorkPathUtil;

/**
 * Burns VideoTextActivity's text sticker into its video: the part of the sticker's picture over the shown video,
 * scaled from the view's size to the file's, goes over every frame; the new file's path is then saved like the other edits.
 */
public class VideoTextSaveCallback implements RxUtil.Callback<String> {
    private final VideoTextActivity activity;

    public VideoTextSaveCallback(VideoTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doBackground(ObservableEmitter<String> emitter) {
        // This static path is the one the picker set before starting VideoTextActivity.
        String videoPath = VideoTextActivity.videoPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int width, height;
        try {
            retriever.setDataSource(videoPath);
            // parseInt throws if the width or height metadata is missing, and the finally block
            // still releases the retriever.
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            try {
                // A failure while releasing is swallowed so that it cannot replace the outcome of
                // the reads above.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // the part of the sticker over the shown video, stretched to the file's size
        ActivityVideoTextBinding binding = activity.mDataBinding;
        // The offsets place the video view relative to the sticker view. For example, a sticker
        // view at left 0 and a video view at left 40 crop from x 40. Width and height are the
        // shown video size kept by the activity, and createBitmap throws if that rectangle runs
        // past the sticker bitmap.
        Bitmap sticker = Bitmap.createBitmap(binding.textStickerView.getBitmap(),
                binding.videoView.getLeft() - binding.textStickerView.getLeft(),
                binding.videoView.getTop() - binding.textStickerView.getTop(),
                VideoTextActivity.getVideoWidth(activity), VideoTextActivity.getVideoHeight(activity));
        // For example, a 540×960 shown area going to a 1080×1920 file is doubled on each side;
        // filtering smooths the enlarged text.
        Bitmap scaled = Bitmap.createScaledBitmap(sticker, width, height, true);
        String pngPath = WorkPathUtil.generatePngFilePath();
        ImageUtils.save(scaled, pngPath, Bitmap.CompressFormat.PNG);
        // Offset 0,0 because the PNG already has the video's full size.
        VideoEditor.INSTANCE.overlay(videoPath, pngPath, 0, 0, new EditListener() {
            @Override
            public void onProgress(int progress) {
                // The "%" sign is passed as a format argument after the progress number.
                activity.showDialog(activity.getString(R.string.text_save_progress, progress, "%"));
            }

            @Override
            public void onSuccess(String path) {
                // The emitted path goes to accept.
                emitter.onNext(path);
                emitter.onComplete();
            }

            @Override
            public void onFailure() {
                activity.dismissDialog();
                ToastUtils.showShort(R.string.tip_text_failed);
            }
        });
    }

    @Override
    public void accept(String path) {
        VideoTextActivity.setSavePath(activity, path);
        VideoTextActivity.triggerSaveVideo(activity);
    }
}
