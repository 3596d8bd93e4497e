/*
 * Robolectric tests that drive the app's four video tools end to end on a real mp4. sample encodes
 * a small clip with JavaCV and registers its duration and size with the media shadows. open walks
 * from the home screen's tools tab through the picker (pick) to the editing screen, and keeps its
 * controller in screenController. Each test snapshots /myVideo with myVideos before saving, then
 * saved waits for the screen to finish, finds the one new file and reopens it with
 * FFmpegFrameGrabber to check length, size or pixels. Videos.paths is static state the fake
 * MediaStore provider returns to the picker.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.PathUtils;

import flc.ast.R;
import flc.ast.adapter.HistoryAdapter;
import flc.ast.bean.MyFileBean;
import flc.ast.HomeActivity;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.ffmpeg.global.avutil;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.FFmpegLogCallback;
import org.bytedeco.javacv.Frame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video editing: Fragment3's tool buttons -> the picker -> cut / splice / crop / text on a real sample video,
 * each result an mp4 in /myVideo that HistoryActivity lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set by each open call; the lifecycle test uses it to pause, stop and destroy the screen it
     * just opened.
     */
    private ActivityController<? extends Activity> screenController;

    /** A 160x120 mpeg4 video (light grey gradient) with a 440 Hz aac tone, registered with the media shadows. */
    private String sample(String name, int seconds) throws Exception {
        FFmpegLogCallback.setLevel(avutil.AV_LOG_ERROR);
        FFmpegLogCallback.set();
        File file = new File(app.getFilesDir(), name);
        // 160x120 picture with one audio channel (the last constructor argument).
        FFmpegFrameRecorder r = new FFmpegFrameRecorder(file, 160, 120, 1);
        r.setFormat("mp4");
        r.setVideoCodec(avcodec.AV_CODEC_ID_MPEG4);
        r.setAudioCodec(avcodec.AV_CODEC_ID_AAC);
        r.setFrameRate(25);
        r.setSampleRate(44100);
        r.start();
        Frame frame = new Frame(160, 120, Frame.DEPTH_UBYTE, 3);
        ByteBuffer pixels = (ByteBuffer) frame.image[0];
        // 25 frames per second, so 3 seconds gives 75 frames.
        for (int i = 0; i < seconds * 25; i++) {
            for (int p = 0; p < 160 * 120 * 3; p++) {
                // p / 3 is the pixel index and % 160 its column, so every channel of a pixel gets
                // 160 + ((column + frame) mod 64), a grey between 160 and 223 that shifts one step
                // each frame; for example column 10 in frame 5 gives 175.
                pixels.put(p, (byte) (160 + (p / 3 % 160 + i) % 64));
            }
            r.record(frame);
            // 44100 Hz / 25 fps = 1764 samples per frame, so audio and video stay the same length.
            ShortBuffer tone = ShortBuffer.allocate(1764);
            for (int k = 0; k < 1764; k++) {
                // The phase uses the running sample index i * 1764 + k, so the sine continues
                // across frames without a jump; amplitude 8000 stays well inside the short range.
                tone.put(k, (short) (Math.sin((i * 1764 + k) * 2 * Math.PI * 440 / 44100) * 8000));
            }
            r.recordSamples(44100, 1, tone);
        }
        // stop writes out the remaining data and closes the container before the path is used.
        r.stop();
        r.release();
        String path = file.getPath();
        // The shadow retriever does not read the file, so duration in milliseconds (3 seconds
        // gives "3000") and size are registered per path for the screens to read.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + seconds * 1000);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        // Gives the shadow player the same duration for this path and a zero prepare delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return path;
    }

    /** MediaStore's video table: the DATA column of the given paths. */
    public static class Videos extends ContentProvider {
        /**
         * Static so pick can set it before Robolectric creates the provider; empty gives an empty
         * cursor.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Text of the latest toast read from its message view, or null when no toast was shown.
     */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Runs main-looper work due within the next 100 ms of the paused clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Measures and lays out the whole window at 320x480 so lists create their rows and views have
     * the non-zero widths that drag and the crop box use.
     */
    private static <T extends Activity> T layout(T activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 320, 480);
        idle();
        return activity;
    }

    /** The picker as the intent starts it, showing the given video; tapping it returns what the picker started. */
    private Intent pick(Intent pickIntent, String path) throws Exception {
        // The tool button must have started the picker.
        assertEquals(SelVideoActivity.class.getName(), pickIntent.getComponent().getClassName());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // Paths are set before the provider is registered under MediaStore.AUTHORITY, so the
        // picker lists exactly this one video.
        Videos.paths = new String[]{path};
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        SelVideoActivity sel = Robolectric.buildActivity(SelVideoActivity.class, pickIntent).setup().get();
        RecyclerView list = sel.mDataBinding.rvSelVideo;
        // The list can fill after setup, so this polls up to 100 times with 20 ms of real sleep,
        // laying out again each time; if it stays empty, getChildAt(0) is null and the click
        // fails.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            layout(sel);
        }
        list.getChildAt(0).performClick();
        // With the "Again" extra the picker returns its choice as a result (the splice screen's
        // add path); otherwise it starts the editing screen.
        return pickIntent.hasExtra("Again") ? shadowOf(sel).getResultIntent() : shadowOf(app).getNextStartedActivity();
    }

    /** From the home screen: the tools tab (Fragment3) button -> picker -> the editing screen opened for the video. */
    private <T extends Activity> T open(int button, String path, Class<T> screen) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_tools).performClick();
        // Lets the tab switch show the tools fragment before its buttons are laid out and clicked.
        idle();
        layout(home).findViewById(button).performClick();
        Intent next = pick(shadowOf(app).getNextStartedActivity(), path);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The controller is kept so a test can run the screen's later lifecycle steps.
        screenController = Robolectric.buildActivity(screen, next).setup();
        return layout(screen.cast(screenController.get()));
    }

    private static List<String> myVideos() {
        // listFiles gives null when the folder does not exist yet, which is read as an empty list.
        File[] files = new File(PathUtils.getInternalAppFilesPath() + "/myVideo").listFiles();
        List<String> paths = new ArrayList<>();
        for (File f : files == null ? new File[0] : files) {
            paths.add(f.getPath());
        }
        return paths;
    }

    /** Waits for the edit and its save to finish the screen; the one new /myVideo file, listed by HistoryActivity. */
    private FFmpegFrameGrabber saved(Activity screen, List<String> before) throws Exception {
        // Polls up to 600 times with 50 ms of real sleep (about 30 s), idling the looper each time
        // so the edit's main-thread callbacks can run.
        for (int i = 0; i < 600 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("edit not saved", screen.isFinishing());
        assertEquals(app.getString(R.string.sava_success), toast());
        List<String> now = myVideos();
        // Removing the snapshot leaves only files made by this save; exactly one is required.
        now.removeAll(before);
        assertEquals(1, now.size());
        // A fresh history screen must list the new file's path among its adapter data.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        boolean listed = false;
        for (MyFileBean bean : ((HistoryAdapter) history.mDataBinding.historyList.getAdapter()).getData()) {
            listed |= bean.getUrl().equals(now.get(0));
        }
        assertTrue("not in my works", listed);
        // Returned started; the caller closes it.
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(now.get(0));
        grabber.start();
        return grabber;
    }

    /**
     * One down at fromX, one move and an up at toX, all at the view's vertical middle and 10 ms
     * apart.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void cutKeepsTheChosenSecond() throws Exception {
        VideoCutActivity cut = open(R.id.ll_button1, sample("a.mp4", 3), VideoCutActivity.class);
        List<String> before = myVideos();
        // Saving before any range is chosen must only show the cut tip.
        cut.findViewById(R.id.iv_save).performClick();
        assertEquals(app.getString(R.string.tip_cut), toast());
        View track = cut.mDataBinding.clipTrackView.getClipVideoTrackView();
        int w = track.getWidth();
        // Moves the start from the left edge to a third and the end from the right edge to two
        // thirds, so a 3 s clip keeps its middle second.
        drag(track, 0, w / 3f);
        drag(track, w, w * 2 / 3f);
        cut.findViewById(R.id.iv_save).performClick();
        FFmpegFrameGrabber out = saved(cut, before);
        // getLengthInTime is in microseconds, hence the division by 1e6; 0.15 s of slack.
        assertEquals(1.0, out.getLengthInTime() / 1e6, 0.15);
        out.close();
    }

    @Test
    public void spliceMergesClipsAndRefusesOne() throws Exception {
        String a = sample("a.mp4", 3), b = sample("b.mp4", 2);
        VideoSpliceActivity splice = open(R.id.ll_button2, a, VideoSpliceActivity.class);
        List<String> before = myVideos();
        // With a single clip, saving shows the merge tip instead of saving.
        splice.findViewById(R.id.iv_save).performClick();
        assertEquals(app.getString(R.string.tip_merge), toast());
        splice.findViewById(R.id.iv_add_video).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        // The add intent runs through the picker with b, and the picker's answer is delivered back
        // as an OK result.
        shadowOf(splice).receiveResult(add, Activity.RESULT_OK, pick(add, b));
        // The static list holds both clips in the order they were added.
        assertEquals(Arrays.asList(a, b), VideoSpliceActivity.listPath);
        splice.findViewById(R.id.iv_save).performClick();
        FFmpegFrameGrabber out = saved(splice, before);
        // 3 s + 2 s clips give 5 s.
        assertEquals(5.0, out.getLengthInTime() / 1e6, 0.15);
        out.close();
    }

    @Test
    public void cropGivesTheChosenBox() throws Exception {
        VideoTailorActivity tailor = open(R.id.ll_button3, sample("a.mp4", 3), VideoTailorActivity.class);
        // what the player reports on prepare (the shadow player has no picture size)
        tailor.mVideoOriWidth = 160;
        tailor.mVideoOriHeight = 120;
        List<String> before = myVideos();
        // Choosing the third ratio item resizes the crop box; getCutArr gives left, top, right,
        // bottom in view pixels, and each side's fraction of the view is scaled to the 160x120
        // video.
        tailor.mDataBinding.recycleView.getChildAt(2).performClick();
        float[] box = tailor.mDataBinding.cutView.getCutArr();
        int w = (int) ((box[2] - box[0]) / tailor.mDataBinding.cutView.getWidth() * 160);
        int h = (int) ((box[3] - box[1]) / tailor.mDataBinding.cutView.getHeight() * 120);
        // The chosen ratio must really shrink the box below the full picture.
        assertTrue(w < 150 && h < 110);
        tailor.findViewById(R.id.tv_save).performClick();
        FFmpegFrameGrabber out = saved(tailor, before);
        // w & ~1 rounds down to even (119 gives 118); the output may differ by up to 2 pixels.
        assertEquals(w & ~1, out.getImageWidth(), 2);
        assertEquals(h & ~1, out.getImageHeight(), 2);
        out.close();
    }

    /** Mean |difference| of the two frames' BGR bytes in the box. */
    private static long diff(Frame f, Frame g, int x0, int y0, int x1, int y1) {
        // Columns run over bytes, three per pixel, and each row starts at y * imageStride; & 255
        // reads bytes as unsigned.
        long sum = 0;
        for (int y = y0; y < y1; y++) {
            for (int x = x0 * 3; x < x1 * 3; x++) {
                sum += Math.abs((((ByteBuffer) f.image[0]).get(y * f.imageStride + x) & 255) - (((ByteBuffer) g.image[0]).get(y * g.imageStride + x) & 255));
            }
        }
        // Divides by the number of bytes compared; the corner box 0..40 by 0..16 covers 40 * 3 *
        // 16 = 1920 bytes.
        return sum / ((x1 - x0) * 3L * (y1 - y0));
    }

    @Test
    public void textIsBurntInAndEmptyTextRefused() throws Exception {
        String a = sample("a.mp4", 3);
        VideoTextActivity text = open(R.id.ll_button4, a, VideoTextActivity.class);
        List<String> before = myVideos();
        // With the text field empty, confirming must be refused with the input tip.
        text.findViewById(R.id.iv_text_ok).performClick();
        assertEquals(app.getString(R.string.tip_input_text), toast());
        text.mDataBinding.editText.setText("HELLO");
        text.findViewById(R.id.iv_text_ok).performClick();
        text.findViewById(R.id.iv_save).performClick();
        FFmpegFrameGrabber out = saved(text, before);
        FFmpegFrameGrabber src = new FFmpegFrameGrabber(a);
        src.start();
        // clone gives the edited frame its own copy rather than the grabber's buffer.
        Frame edited = out.grabImage().clone(), original = src.grabImage();
        // the sticker sits in the middle of the view over the whole video; the corners stay as they were
        long middle = diff(edited, original, 62, 52, 98, 61), corner = diff(edited, original, 0, 0, 40, 16);
        // The middle must change far more than the corner; a corner difference of 1 needs a middle
        // above 15.
        assertTrue("text not in the picture: " + middle + " vs " + corner, middle > 5 * corner + 10);
        out.close();
        src.close();
    }

    @Test
    public void leavingAPlayingScreenStopsItsProgressUpdates() throws Exception {
        String a = sample("a.mp4", 3);
        // The three screens that play on open, each paired with its button by index.
        int[] buttons = {R.id.ll_button1, R.id.ll_button3, R.id.ll_button4};
        List<Class<? extends Activity>> screens = Arrays.asList(VideoCutActivity.class, VideoTailorActivity.class,
                VideoTextActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(buttons[i], a, screens.get(i));   // playback starts with the screen
            // Takes the just-opened screen through pause, stop and destroy.
            screenController.pause().stop().destroy();
            SeekBar bar = screen.findViewById(R.id.seek_bar);
            // After destroy nothing may overwrite the progress: two seconds of looper time must
            // leave it at 7.
            bar.setProgress(7);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(screens.get(i).getSimpleName(), 7, bar.getProgress());
        }
    }
}
