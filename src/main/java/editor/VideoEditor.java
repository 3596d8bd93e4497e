/*
 * cut, merge, cropVideo and overlay all turn their arguments into one transcode call: a list of
 * inputs, a time window in microseconds, an output size and an optional FFmpeg filter graph. start
 * queues that call on a single daemon worker, so jobs run strictly one after another. start also
 * drops repeated progress percentages and delivers progress and then exactly one outcome to the
 * EditListener through the main looper. transcode reads each input in turn with a grabber and
 * writes everything into a single recorder whose size, frame rate and audio layout are fixed by
 * the first input.
 */
package editor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameFilter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FFmpegLogCallback;
import org.bytedeco.javacv.Frame;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's video editor: cut, merge, crop and picture overlay, done with FFmpeg (JavaCV). Jobs run one at a
 * time on a background thread; each writes a new mp4 (mpeg4 video, aac audio) under
 * &lt;files&gt;/work/edit and reports progress, the output path or a failure on the main thread.
 */
public final class VideoEditor {
    /**
     * A single shared editor, so that all jobs in the app share the one worker thread.
     */
    public static final VideoEditor INSTANCE = new VideoEditor();
    private static final String TAG = "VideoEditor";

    /**
     * A single-thread executor runs queued jobs in submission order. The daemon thread does not
     * keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    private VideoEditor() {
    }

    /** Keeps [startMs, endMs) of the video. */
    public void cut(String path, long startMs, long endMs, EditListener listener) {
        // Milliseconds become microseconds, the unit transcode compares with frame timestamps:
        // 1500 ms becomes 1,500,000 µs.
        start(listener, p -> transcode(Collections.singletonList(path), startMs * 1000L, endMs * 1000L, 0, 0, null, p));
    }

    /** Joins the videos in order, at the first one's size. */
    public void merge(List<String> paths, EditListener listener) {
        // The job works on its own copy, so changes the caller makes to the list after queuing do
        // not affect it.
        List<String> inputs = new ArrayList<>(paths);
        // A window of 0 to Long.MAX_VALUE keeps each whole input, because transcode caps the end
        // at each input's length.
        start(listener, p -> transcode(inputs, 0, Long.MAX_VALUE, 0, 0, null, p));
    }

    /** Keeps the w x h box at (x, y) in video pixels; the encoder needs even sizes, so odd ones lose a pixel. */
    public void cropVideo(String path, int w, int h, int x, int y, EditListener listener) {
        // Clearing the lowest bit rounds down to even: 101 becomes 100, and 100 stays 100.
        int ew = w & ~1, eh = h & ~1;
        // The recorder is sized to the crop, so the filtered frames fit it. For example, ew 100,
        // eh 60, x 10 and y 20 give "crop=100:60:10:20".
        start(listener, p -> transcode(Collections.singletonList(path), 0, Long.MAX_VALUE, ew, eh,
                "crop=" + ew + ":" + eh + ":" + x + ":" + y, p));
    }

    /** Draws the picture (a PNG, may be transparent) over every frame with its top left corner at (x, y). */
    public void overlay(String path, String pngPath, int x, int y, EditListener listener) {
        // The movie source loads the picture as the "wm" stream and overlays it at x:y. The output
        // keeps the input's size because both width and height are 0.
        start(listener, p -> transcode(Collections.singletonList(path), 0, Long.MAX_VALUE, 0, 0,
                "movie=" + pngPath + "[wm];[in][wm]overlay=" + x + ":" + y + ",format=bgr24", p));
    }

    private interface Job {
        String run(Progress progress) throws Exception;
    }

    private interface Progress {
        void report(int percent);
    }

    /**
     * Any Throwable thrown by the job is logged and turns into a null result, so the listener gets
     * onFailure and never an exception.
     */
    private void start(EditListener listener, Job job) {
        worker.execute(() -> {
            String out;
            try {
                // A one-element array gives the lambda mutable state. Starting it at -1 lets the
                // first report through, even one of 0.
                int[] last = {-1};
                out = job.run(percent -> {
                    if (percent != last[0]) {
                        last[0] = percent;
                        // Only changed percentages are posted, which keeps repeated values from
                        // flooding the main thread.
                        post(() -> listener.onProgress(percent));
                    }
                });
            } catch (Throwable e) {
                Log.e(TAG, "edit failed", e);
                out = null;
            }
            // An effectively final copy that the posted lambda can capture.
            String result = out;
            // This goes onto the same main-looper queue as the progress posts, so the outcome
            // always arrives after the last progress call.
            post(() -> {
                if (result != null) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure();
                }
            });
        });
    }

    private static void post(Runnable r) {
        // A new Handler on the main looper per post. Runnables posted to one looper run in the
        // order they were posted.
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Copies [fromUs, toUs) of each input in turn into one new mp4 of width x height (0: the first input's),
     * passing the pictures through the filter graph when one is given.
     */
    private static String transcode(List<String> inputs, long fromUs, long toUs, int width, int height,
                                    String filter, Progress progress) throws Exception {
        // Routes FFmpeg's native log output to the Java logger, errors only.
        FFmpegLogCallback.setLevel(avutil.AV_LOG_ERROR);
        FFmpegLogCallback.set();
        File dir = new File(PathUtils.getInternalAppFilesPath() + "/work/edit");
        dir.mkdirs();
        // The millisecond time in the name keeps each job's output separate from earlier ones.
        File out = new File(dir, "edit_" + System.currentTimeMillis() + ".mp4");
        FFmpegFrameRecorder recorder = null;
        // The total length already written from earlier inputs. It shifts each later input's
        // timestamps so the merged video continues instead of restarting at 0.
        long offsetUs = 0;
        try {
            for (int i = 0; i < inputs.size(); i++) {
                FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(inputs.get(i));
                FFmpegFrameFilter frameFilter = null;
                try {
                    grabber.start();
                    // Only the first input creates the recorder, so its size, audio channels,
                    // frame rate and sample rate apply to every input that follows.
                    if (recorder == null) {
                        recorder = new FFmpegFrameRecorder(out, width > 0 ? width : grabber.getImageWidth(),
                                height > 0 ? height : grabber.getImageHeight(), grabber.getAudioChannels());
                        recorder.setFormat("mp4");
                        recorder.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
                        recorder.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
                        // Falls back to 25 fps when the grabber reports no positive frame rate.
                        recorder.setFrameRate(grabber.getFrameRate() > 0 ? grabber.getFrameRate() : 25);
                        recorder.setVideoQuality(2);
                        // The sample rate is set only when there is audio, and a video without
                        // audio gets a recorder with 0 channels.
                        if (grabber.getAudioChannels() > 0) {
                            recorder.setSampleRate(grabber.getSampleRate());
                        }
                        recorder.start();
                    }
                    if (filter != null) {
                        // A new filter graph for each input, sized to that input rather than to
                        // the output. It is closed in the finally block below.
                        frameFilter = new FFmpegFrameFilter(filter, grabber.getImageWidth(), grabber.getImageHeight());
                        frameFilter.setPixelFormat(grabber.getPixelFormat());
                        frameFilter.setFrameRate(grabber.getFrameRate());
                        frameFilter.start();
                    }
                    // Seeking can land before fromUs, so the loop below still drops frames that
                    // are earlier than it.
                    if (fromUs > 0) {
                        grabber.setTimestamp(fromUs);
                    }
                    // Caps the end at the input's length. For merge, crop and overlay,
                    // Long.MAX_VALUE becomes that length.
                    long endUs = Math.min(toUs, grabber.getLengthInTime());
                    // At least 1, so the progress division below never divides by zero.
                    long spanUs = Math.max(1, endUs - fromUs);
                    Frame frame;
                    while ((frame = grabber.grab()) != null) {
                        if (frame.timestamp < fromUs) {
                            continue;
                        }
                        if (frame.timestamp >= endUs) {
                            break;
                        }
                        if (frame.image != null) {
                            // For example, a second input after a 10,000,000 µs first one, with a
                            // frame at 500,000 µs and fromUs 0, is placed at 10,500,000 µs.
                            long t = offsetUs + frame.timestamp - fromUs;
                            // Moves the recorder's clock forward only, never back.
                            if (t > recorder.getTimestamp()) {
                                recorder.setTimestamp(t);
                            }
                            if (frameFilter == null) {
                                recorder.record(frame);
                            } else {
                                // One pushed frame may yield zero or more filtered frames, so all
                                // of them are drained before the next frame is grabbed.
                                frameFilter.push(frame);
                                Frame filtered;
                                while ((filtered = frameFilter.pull()) != null) {
                                    recorder.record(filtered);
                                }
                            }
                        } else if (frame.samples != null && recorder.getAudioChannels() > 0) {
                            // Audio is written only if the first input had audio channels.
                            // Otherwise audio from every input is dropped.
                            recorder.record(frame);
                        }
                        long done = Math.min(spanUs, Math.max(0, frame.timestamp - fromUs));
                        // The percentage is averaged over the inputs. For example, with 2 inputs,
                        // i = 1 and half the span done, the result is (100 + 50) / 2 = 75.
                        progress.report((int) ((i * 100L + done * 100L / spanUs) / inputs.size()));
                    }
                    // Adds this input's window to the offset, so the next input's frames start
                    // right after it.
                    offsetUs += endUs - fromUs;
                } finally {
                    // Runs even when this input fails, so that each grabber and filter is released
                    // before the exception moves up.
                    if (frameFilter != null) {
                        frameFilter.stop();
                        frameFilter.release();
                    }
                    grabber.stop();
                    grabber.release();
                }
            }
            // Stopping the recorder finishes the mp4. Only after this is the file complete and its
            // path returned.
            recorder.stop();
            // Reported after stop, so 100 means the file is finished.
            progress.report(100);
            return out.getAbsolutePath();
        } catch (Exception e) {
            // A failed job leaves no partial file behind. Rethrowing lets start report the
            // failure.
            out.delete();
            throw e;
        } finally {
            // The recorder is released on both success and failure. It is null only if the first
            // input failed before the recorder was created.
            if (recorder != null) {
                recorder.release();
            }
        }
    }
}
