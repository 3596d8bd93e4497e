/*
 * Tests the recording screen reached from HomeActivity. One test records, pauses, resumes and
 * stops through the home controls and the foreground notification, then finds the file on the
 * history tab. Others cover the floating control panel and the resolution and orientation choices.
 * The test stands in for the platform: runServices drains the service starts the app asked for
 * into one ScreenRecordService2 controller, and grantProjection answers TransitionActivity's
 * consent request with a fake projection binder. Each test starts from a fresh HomeActivity, a
 * cleared ScreenRecordManager singleton and the compatibility override. tearDown destroys the
 * service and activity and clears the override.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.compat.Compatibility;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtaza.screenshot.ScreenRecordManager;
import com.valtaza.screenshot.activity.TransitionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Collections;

import app.floating.FloatViewFactory;
import flc.ast.screen.ScreenRecordService2;

/**
 * Recording and the floating panel, started from the home screen (HomeActivity).
 * The platform's parts are played by the test: the consent screen's answer, the services' start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Built fresh in setUp and destroyed in tearDown.
     */
    private ActivityController<HomeActivity> home;
    /**
     * Stays null until the first service start; later starts reuse this controller.
     */
    private ServiceController<ScreenRecordService2> service;
    /**
     * The root view of the tab-0 fragment, where the record controls live.
     */
    private View homeView;

    /**
     * A device requires a MediaProjection callback from target 34 only; Robolectric requires it at
     * every target, so the test turns the requirement off as the platform does at the manifest's 33.
     */
    static void projectionAsOnTarget33() {
        // ChangeConfig takes a set of changes to enable and a set to disable; here nothing is
        // enabled and the one change is disabled.
        Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.emptySet(), Collections.singleton(269849258L)));
    }

    @Before
    public void setUp() {
        projectionAsOnTarget33();
        Utils.init(app);
        // Clears the recorder singleton left by an earlier test, so state values start fresh.
        ScreenRecordManager.instance = null;
        // Grants RECORD_AUDIO so recording setup is not refused for the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        homeView = fragment(0).requireView();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        home.pause().stop().destroy();
        Compatibility.clearOverrides();
    }

    private Fragment fragment(int tab) {
        // Fragments are tagged tab0, tab1 and so on by tab index.
        return home.get().getSupportFragmentManager().findFragmentByTag("tab" + tab);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) homeView.findViewById(id)).getText().toString();
    }

    private int image(int id) {
        // Reports the drawable resource the image was created from, so the test can compare
        // resource ids.
        return shadowOf(((ImageView) homeView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Runs every service start the app asked for, as the system would. */
    private void runServices() {
        Intent intent;
        // Drains every queued service start. The first start creates the controller with start id
        // 1; each later intent is delivered to the same instance with start id 2.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(ScreenRecordService2.class.getName(), intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(ScreenRecordService2.class, intent).create().startCommand(0, 1);
            } else {
                service.withIntent(intent).startCommand(0, 2);
            }
        }
        idle();
    }

    /** The consent screen grants: the platform puts the projection binder in the answer. */
    private void grantProjection() {
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(TransitionActivity.class.getName(), start.getComponent().getClassName());
        Activity transition = Robolectric.buildActivity(TransitionActivity.class, start).setup().get();
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(
            IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class}, (p, m, args) -> {
                Class<?> r = m.getReturnType();
                if (m.getName().equals("asBinder")) return binder;
                // Any other call returns false, 0, 0L or null, depending on the return type.
                return r == boolean.class ? (Object) false : r == int.class ? (Object) 0 : r == long.class ? (Object) 0L : null;
            });
        binder.attachInterface(projection, IMediaProjection.class.getName());
        Intent data = new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        Intent ask = shadowOf(transition).getNextStartedActivityForResult().intent;
        shadowOf(transition).receiveResult(ask, Activity.RESULT_OK, data);
        // TransitionActivity finishes as soon as it has passed the grant on.
        assertTrue(transition.isFinishing());
        runServices();                                 // the grant reaches the service first,
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        runServices();                                 // START_REC follows 500 ms later
    }

    private ScreenRecordManager recorder() {
        return ScreenRecordManager.getInstance();
    }

    private ShadowMediaRecorder mediaRecorder() {
        // Looked up on each call, so it reflects whichever MediaRecorder the manager currently
        // holds.
        return shadowOf(recorder().mediaRecorder);
    }

    /** The notification's two buttons, as the status bar would show them. */
    private TextView[] notificationButtons(PendingIntent[] clicked) {
        // Inflates the last foreground notification's layout. The handler stores the PendingIntent
        // a click would fire and returns true, so the click is treated as handled without sending
        // anything.
        Notification n = shadowOf(service.get()).getLastForegroundNotification();
        View v = n.contentView.apply(app, new FrameLayout(app), (view, pi, response) -> {
            clicked[0] = pi;
            return true;
        });
        return new TextView[]{v.findViewById(R.id.btn_nit_mn2), v.findViewById(R.id.btn_nit_mn3)};
    }

    private void clickNotification(int button) throws Exception {
        PendingIntent[] clicked = new PendingIntent[1];
        notificationButtons(clicked)[button].performClick();
        // Sends the captured PendingIntent, which queues the service start that runServices then
        // delivers.
        clicked[0].send();
        runServices();
    }

    private String toast() {
        // Reads the text view inside the latest toast's view, not the toast object itself.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private void startRecording() {
        homeView.findViewById(R.id.iv_record).performClick();
        grantProjection();
    }

    /**
     * Starts, pauses and resumes recording. A stop at 3 seconds is refused with a message. A stop
     * at 6 seconds releases the encoder, moves its output into fileRecord and lists that file on
     * the history tab.
     */
    @Test
    public void recordPauseResumeAndStopMovesTheFileToTheHistoryTab() throws Exception {
        home.get().findViewById(R.id.tv_tab_history).performClick();   // the history tab exists
        home.get().findViewById(R.id.tv_tab_home).performClick();
        idle();
        startRecording();
        assertEquals(2, recorder().state);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mediaRecorder().getState());
        assertEquals(720, mediaRecorder().getVideoWidth());             // default: HD, portrait
        assertEquals(1280, mediaRecorder().getVideoHeight());
        assertEquals(R.drawable.aa2kaishi, image(R.id.iv_record));
        // Moving the start time back by 3000 ms stands for three seconds of recording. The 500 ms
        // idle lets the timer display update to 00:00:03.
        recorder().runStartTime -= 3000;                              // three seconds recorded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("00:00:03", text(R.id.tv_time));
        TextView[] buttons = notificationButtons(new PendingIntent[1]);
        assertEquals(View.VISIBLE, buttons[0].getVisibility());
        assertEquals(app.getString(R.string.str_pause), buttons[0].getText().toString());
        assertEquals(app.getString(R.string.str_stop_rec), buttons[1].getText().toString());

        clickNotification(0);                                           // pause
        assertEquals(3, recorder().state);
        assertEquals(app.getString(R.string.video_mt7_suspended), text(R.id.tv_record_state));
        assertEquals(app.getString(R.string.str_resume), notificationButtons(new PendingIntent[1])[0].getText().toString());
        clickNotification(0);                                           // resume
        assertEquals(2, recorder().state);

        homeView.findViewById(R.id.iv_record).performClick();           // stop at 3 s: refused
        runServices();
        assertEquals(2, recorder().state);
        // The refusal message is formatted with the number 5.
        assertEquals(app.getString(R.string.str_rec_time_too_short, 5), toast());

        // A further 3000 ms brings the total to six seconds, past the number used in the refusal.
        recorder().runStartTime -= 3000;
        String raw = recorder().outputPath;
        // The shadow is kept before stopping, so the release check reads the recorder that was
        // actually recording.
        ShadowMediaRecorder encoder = mediaRecorder();
        // These four bytes are what the saved file must hold. The raw path must disappear, so the
        // file was moved, not written fresh.
        try (FileOutputStream out = new FileOutputStream(raw)) {       // what the encoder wrote
            out.write(new byte[]{0, 0, 0, 24});
        }
        clickNotification(1);                                           // stop at 6 s
        assertEquals(1, recorder().state);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, encoder.getState());
        assertFalse(new File(raw).exists());
        File[] saved = new File(PathUtils.getInternalAppFilesPath() + "/fileRecord").listFiles();
        assertEquals(1, saved.length);
        assertEquals(4, saved[0].length());
        assertEquals(app.getString(R.string.video_mt7_ended), text(R.id.tv_record_state));
        assertEquals(R.drawable.aa2lujing, image(R.id.iv_record));
        assertEquals(app.getString(R.string.aa5fffffff), toast());
        assertEquals(app.getString(R.string.str_record), notificationButtons(new PendingIntent[1])[1].getText().toString());
        RecyclerView history = fragment(1).requireView().findViewById(R.id.rv_history);
        assertEquals(saved[0].getPath(), ((flc.ast.bean.MyFileBean) ((BaseQuickAdapter<?, ?>) history.getAdapter()).getData().get(0)).getUrl());
    }

    /**
     * Turning the float toggle on attaches the mini panel. A tap opens the full panel, whose
     * buttons start, pause and resume recording, open the main page and close the panel. The
     * toggle then reopens the same panel.
     */
    @Test
    public void floatToggleShowsThePanelWhoseButtonsSendTheCommands() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        homeView.findViewById(R.id.iv_float_window).performClick();
        runServices();
        assertEquals(app.getString(R.string.str_use_help), text(R.id.tv_float_window));
        FloatViewFactory panel = (FloatViewFactory) service.get().floatView;
        assertTrue(panel.miniView.isAttachedToWindow());
        // A DOWN and an UP at the same point 50 ms apart count as a tap on the mini view.
        long t = SystemClock.uptimeMillis();                            // a tap opens the full panel
        panel.miniView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        panel.miniView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(View.VISIBLE, panel.fullView.getVisibility());
        assertEquals(app.getString(R.string.screen_rec_float_window_beginText2), panel.primaryText.getText().toString());

        // Starting from the panel goes through the service, which then asks for consent;
        // runServices delivers that before grantProjection answers.
        panel.primaryText.performClick();                               // start: the service asks for consent
        runServices();
        grantProjection();
        assertEquals(2, recorder().state);
        assertEquals(View.GONE, panel.fullView.getVisibility());
        assertEquals(app.getString(R.string.screen_rec_float_restartText), panel.primaryText.getText().toString());
        assertEquals(View.VISIBLE, panel.timerView.getVisibility());
        assertEquals(app.getString(R.string.screen_rec_float_pauseText), panel.secondaryText.getText().toString());

        panel.secondaryText.performClick();                             // pause
        runServices();
        assertEquals(3, recorder().state);
        assertEquals(app.getString(R.string.screen_rec_float_resumeText), panel.secondaryText.getText().toString());
        panel.secondaryText.performClick();                             // resume
        runServices();
        assertEquals(2, recorder().state);

        panel.fullView.findViewById(R.id.tv_v3).performClick();         // main page
        Intent main = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), main.getComponent().getClassName());

        panel.fullView.findViewById(R.id.tv_v4).performClick();         // close the panel
        idle();
        assertFalse(panel.miniView.isAttachedToWindow());
        assertEquals(app.getString(R.string.rec_float_window), text(R.id.tv_float_window));
        // The panel instance read earlier is attached again, so the service reuses its float view.
        homeView.findViewById(R.id.iv_float_window).performClick();     // and open it again
        runServices();
        assertTrue(panel.miniView.isAttachedToWindow());
    }

    /**
     * Picks item 2 in the resolution dialog and item 1 in the orientation dialog. The default
     * 720x1280 becomes 1920x1080 for the recorder.
     */
    @Test
    public void resolutionAndOrientationChoiceReachTheRecorder() {
        homeView.findViewById(R.id.tv_fenbian).performClick();
        chooseInDialog(2);
        assertEquals(app.getString(R.string.rec_fenbian_fhd), text(R.id.tv_fenbian));
        homeView.findViewById(R.id.tv_luzhifan).performClick();
        chooseInDialog(1);
        assertEquals(app.getString(R.string.rec_luzhifan_landscape), text(R.id.tv_luzhifan));

        startRecording();
        assertEquals(1920, mediaRecorder().getVideoWidth());
        assertEquals(1080, mediaRecorder().getVideoHeight());
    }

    /**
     * Picks one row of the latest dialog's list by clicking it. The dialog must be showing before
     * the click and closed after it.
     */
    private void chooseInDialog(int position) {
        idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = dialog.findViewById(R.id.rv_set);
        // A RecyclerView creates no view holders until it is measured and laid out: 600 px wide
        // exactly and at most 800 px high. Without this, the position lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        row.itemView.performClick();
        assertFalse(dialog.isShowing());
    }
}
