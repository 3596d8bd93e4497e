/*
 * Runs screen recording as a started foreground service driven by ScreenRecAction commands in the
 * "cmd" extra, which come from sendCommand or from the buttons of its own notification.
 * onStartCommand first applies the command to the shared ScreenRecordManager singleton. A command
 * may configure and start a MediaRecorder fed by a MediaProjection virtual display, pause, resume
 * or stop it, or show and hide a floating view that subclasses supply. Every call then rebuilds
 * the foreground notification so its buttons match the new recorder state. The same call also
 * turns "code" and "data" extras into a projection on the recorder, which START_REC needs before
 * it can record. onDestroy stops recording, releases the projection and drops the singleton, so
 * the next service starts from defaults.
 */
package com.valtaza.screenshot;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.util.HashMap;

import stark.common.basic.floating.IFloatView;
import stark.common.basic.utils.AssertUtil;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.FileUtil;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.ResUtil;
import stark.common.basic.utils.StkPermissionHelper;

public abstract class BaseScreenRecordService extends Service {

    /**
     * Maps each subclass's class name to one notification id, so every refresh of that subclass's
     * notification reuses the same id. Ids are handed out from nextNotificationId, starting at
     * 101 (100 is the screenshot service's notification).
     */
    public static final HashMap<String, Integer> notificationIds = new HashMap<>();
    /**
     * Next id to hand out; startForegroundNotification advances it when a subclass has no id yet.
     */
    public static int nextNotificationId = 101;
    public static final int noFlags = 0;

    /**
     * The process-wide ScreenRecordManager singleton, fetched in onCreate and set to null in
     * onDestroy after the singleton itself is cleared.
     */
    public ScreenRecordManager recorder;
    /**
     * Created lazily by SHOW_FLOAT through createFloatView; HIDE_FLOAT and onDestroy hide it but
     * keep the instance.
     */
    public IFloatView floatView;

    /**
     * Delivers a command by starting the given service class with the action as its "cmd" extra.
     * It uses the application context, so no Activity is needed. If the service is not running,
     * Android creates it first, so onCreate runs before onStartCommand sees the command.
     */
    public static void sendCommand(Class stkService, ScreenRecAction action) {
        Context context = Utils.getApp();
        Intent intent = new Intent(context, stkService);
        intent.putExtra("cmd", action);
        context.startService(intent);
    }

    /**
     * Builds a PendingIntent that starts this same subclass with cmd, for a notification button.
     * PendingIntents for one service match on request code and not on extras, so
     * FLAG_UPDATE_CURRENT makes a new cmd replace the old one under the same code. For example,
     * button3 swaps START_REC for STOP_REC under code 0.
     */
    public final PendingIntent buildCommandPendingIntent(ScreenRecAction cmd, int requestCode) {
        Intent intent = new Intent(this, getClass());
        intent.putExtra("cmd", cmd);
        int flags;
        // Android 12 and later require an explicit mutability flag on every PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getService(this, requestCode, intent, flags);
    }

    /**
     * Supplies the floating view for SHOW_FLOAT; if it returns null, SHOW_FLOAT shows nothing and
     * tries again on the next call.
     */
    public abstract IFloatView createFloatView();

    /**
     * Projection built from the "code" and "data" extras; it is also assigned to
     * recorder.mediaProjection, which is what START_REC reads.
     */
    public MediaProjection mediaProjection;

    /**
     * Binding is not supported, so clients reach the service only through started intents.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Shares the singleton, so fields set here are the ones seen by any other code that calls
        // getInstance.
        recorder = ScreenRecordManager.getInstance();
    }

    /**
     * Handles at most one command, then hands off to startForegroundNotification. That step is
     * reached on every path, including a null intent, a missing or null cmd, and a command that
     * breaks out early, so the notification is refreshed and the service kept in the foreground
     * each time.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service in sticky mode.
        if (intent != null && intent.hasExtra("cmd")) {
            ScreenRecAction action = (ScreenRecAction) intent.getSerializableExtra("cmd");
            if (action != null) {
                switch (action) {
                    // Stops only after at least 5000 ms have been recorded. A shorter recording
                    // keeps going, and a toast is built with 5 as its argument.
                    case STOP_REC: {
                        int state = recorder.state;
                        // Idle: stopRecording only releases leftovers and sends no state change,
                        // because state is already 1.
                        if (state == 1) {
                            recorder.stopRecording();
                        } else if (state == 2) {
                            // While recording, elapsed time is the banked time plus the current
                            // run. For example, 3000 ms banked plus 2500 ms since runStartTime
                            // gives 5500 ms, which is enough to stop.
                            long bankedDuration = recorder.recordedDuration;
                            long currentRunDuration = System.currentTimeMillis() - recorder.runStartTime;
                            long recordedDuration = bankedDuration + currentRunDuration;
                            if (recordedDuration >= 5000) {
                                recorder.stopRecording();
                            } else {
                                ToastUtils.showShort(getString(R.string.str_rec_time_too_short, 5L));
                            }
                        } else {
                            // Paused: only the banked time counts, because PAUSE_REC already added
                            // the last run to recordedDuration. For example, 4200 ms banked shows
                            // the toast and leaves the recording paused.
                            long recordedDuration = recorder.recordedDuration;
                            if (recordedDuration >= 5000) {
                                recorder.stopRecording();
                            } else {
                                ToastUtils.showShort(getString(R.string.str_rec_time_too_short, 5L));
                            }
                        }
                        // Each of the four recording commands hides the notification bar after
                        // acting, whether or not the action took effect.
                        NotificationUtils.setNotificationBarVisibility(false);
                        break;
                    }
                    // Only a paused recorder restarts the run clock and notifies listeners.
                    // resume() is still called whenever a recorder exists, and state ends at 2
                    // either way.
                    case RESUME_REC: {
                        ScreenRecordManager mgr = recorder;
                        if (mgr.mediaRecorder != null) {
                            if (mgr.state == 3) {
                                mgr.runStartTime = System.currentTimeMillis();
                                mgr.notifyState(2);
                            }
                            mgr.mediaRecorder.resume();
                            mgr.state = 2;
                        }
                        NotificationUtils.setNotificationBarVisibility(false);
                        break;
                    }
                    // Banks the live run before pausing, so a later resume can start a fresh run
                    // without losing time. For example, runStartTime 10,000 and now 12,500 adds
                    // 2500 ms to recordedDuration.
                    case PAUSE_REC: {
                        ScreenRecordManager mgr = recorder;
                        if (mgr.mediaRecorder != null) {
                            if (mgr.state == 2) {
                                long currentRunDuration = System.currentTimeMillis() - mgr.runStartTime;
                                mgr.recordedDuration += currentRunDuration;
                                mgr.notifyState(3);
                            }
                            mgr.mediaRecorder.pause();
                            mgr.state = 3;
                        }
                        NotificationUtils.setNotificationBarVisibility(false);
                        break;
                    }
                    // Recording needs a projection on the recorder. Without one, this asks for
                    // RECORD_AUDIO with a rationale text and breaks out, skipping all recorder
                    // setup. PermissionCallbackWrapper then opens TransitionActivity on grant, or
                    // reports a refusal to the ActionTask.
                    case START_REC: {
                        ScreenRecordManager mgr = recorder;
                        if (mgr.mediaProjection != null) {
                            AssertUtil.assertForNull(mgr.mediaProjection, "You have to call initMediaProjection method first");
                        } else {
                            ActionTask task = new ActionTask(this, 0);
                            String desc = ResUtil.getStr(R.string.str_no_audio_permission_hint);
                            StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO)
                                               .reqPermissionDesc(desc)
                                               .callback(new PermissionCallbackWrapper(task))
                                               .request();
                            NotificationUtils.setNotificationBarVisibility(false);
                            break;
                        }
                        // Releases any previous recorder and virtual display and resets state to 1
                        // before building a new one. Because virtualDisplay becomes null here, the
                        // check further down always creates a display bound to the new recorder's
                        // surface.
                        mgr.stopRecording();
                        // The mute setting is read for each recording and decides below whether an
                        // audio source and encoder are set at all.
                        mgr.muteAudio = SettingManager.getRecMute();
                        PqMode pqMode = SettingManager.getPqMode();
                        int width;
                        int height;
                        int frameRate;
                        // Each quality preset fixes size, bitrate and frame rate; for example, HD
                        // gives 1280x720 at 2,097,152 bps and 30 fps. CUSTOM takes all three from
                        // settings and falls back to 1280x720 for an unlisted resolution.
                        switch (pqMode) {
                            case HD:
                                width = 1280;
                                height = 720;
                                mgr.bitrate = 2 * 1024 * 1024;
                                frameRate = 30;
                                break;
                            case FHD:
                                width = 1920;
                                height = 1080;
                                mgr.bitrate = 4 * 1024 * 1024;
                                frameRate = 30;
                                break;
                            case SD:
                                width = 720;
                                height = 480;
                                mgr.bitrate = 2 * 1024 * 1024;
                                frameRate = 20;
                                break;
                            case CUSTOM: {
                                ResolutionMode resMode = SettingManager.getResolutionMode();
                                if (resMode == ResolutionMode.RES_480P) {
                                    width = 720;
                                    height = 480;
                                } else if (resMode == ResolutionMode.RES_1080P) {
                                    width = 1920;
                                    height = 1080;
                                } else if (resMode == ResolutionMode.RES_2K) {
                                    width = 2048;
                                    height = 1152;
                                } else {
                                    width = 1280;
                                    height = 720;
                                }
                                mgr.bitrate = SettingManager.getBitrate();
                                frameRate = SettingManager.getFrameRate();
                                break;
                            }
                            default:
                                // keeps the current bitrate and frame rate
                                width = 1280;
                                height = 720;
                                frameRate = mgr.frameRate;
                                break;
                        }
                        // Presets are written landscape-first; portrait swaps them, so FHD in
                        // portrait records 1080 wide by 1920 high.
                        if (SettingManager.getIsLandscape()) {
                            mgr.videoWidth = width;
                            mgr.videoHeight = height;
                        } else {
                            mgr.videoWidth = height;
                            mgr.videoHeight = width;
                        }
                        mgr.frameRate = frameRate;

                        // MediaRecorder setters must follow its state order: sources, then output
                        // format, then file, encoders and video settings, then prepare. Calling
                        // them out of order throws IllegalStateException.
                        MediaRecorder mRecorder = new MediaRecorder();
                        mgr.mediaRecorder = mRecorder;
                        if (!mgr.muteAudio) {
                            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        }
                        // With a SURFACE source, frames come from the recorder's input surface,
                        // which the virtual display below draws into.
                        mRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

                        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                        // The file is named from the localized recording label, an underscore and
                        // the current epoch milliseconds, with /work/screenRec passed as its
                        // folder, so each start gets a new .mp4 name.
                        mgr.outputPath = FileUtil.generateFilePathByName("/work" + "/screenRec",
                                                                         Utils
                                                                                 .getApp()
                                                                                 .getString(R.string.str_scr_rec)
                                                                         + "_" + System.currentTimeMillis() +
                                                                                 ".mp4");
                        mRecorder.setOutputFile(mgr.outputPath);
                        if (!mgr.muteAudio) {
                            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                        }
                        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        mRecorder.setVideoSize(mgr.videoWidth, mgr.videoHeight);
                        mRecorder.setVideoEncodingBitRate(mgr.bitrate);
                        mRecorder.setVideoFrameRate(mgr.frameRate);
                        // If prepare fails, a toast reports a file error and the break leaves
                        // state at 1, so nothing starts and no further state change is sent.
                        try {
                            mRecorder.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(R.string.str_file_error);
                            NotificationUtils.setNotificationBarVisibility(false);
                            break;
                        }
                        // getSurface is only valid after prepare, which is why the display is
                        // created here. AUTO_MIRROR makes it mirror the default display at the
                        // recorder's video size.
                        if (mgr.virtualDisplay == null) {
                            int densityDpi = (int) DensityUtil.getDensity(Utils.getApp());
                            mgr.virtualDisplay = mgr.mediaProjection.createVirtualDisplay("screen-mirror",
                                                                                          mgr.videoWidth,
                                                                                          mgr.videoHeight,
                                                                                          densityDpi,
                                                                                          DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                                                                                          mgr.mediaRecorder.getSurface(),
                                                                                          null,
                                                                                          null);
                        }
                        // Starts a run with nothing banked: recordedDuration is reset, and
                        // runStartTime marks this moment for the 5000 ms stop rule and for
                        // getRecordDuration.
                        mgr.mediaRecorder.start();
                        mgr.state = 2;
                        mgr.notifyState(2);
                        mgr.recordedDuration = 0;
                        mgr.runStartTime = System.currentTimeMillis();
                        NotificationUtils.setNotificationBarVisibility(false);

                        break;
                    }
                    case HIDE_FLOAT: {
                        if (floatView != null) {
                            floatView.hide();
                        }
                        break;
                    }
                    // Creates the view once and reuses it; a null result from createFloatView is
                    // retried on the next SHOW_FLOAT.
                    case SHOW_FLOAT: {
                        if (floatView == null) {
                            floatView = createFloatView();
                        }
                        if (floatView != null) {
                            floatView.show();
                        }
                        break;
                    }
                }
            }
        }
        return startForegroundNotification(intent, flags, startId);
    }

    /**
     * Stops and forgets the projection held by this service; onDestroy clears
     * recorder.mediaProjection separately.
     */
    public final void releaseProjection() {
        super.onDestroy();
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    /**
     * Builds the custom notification for the current recorder state and makes it the foreground
     * notification under this subclass's fixed id. Then, if the intent carries an OK
     * screen-capture result, it turns that result into a MediaProjection for the recorder. It
     * returns the base Service start mode.
     */
    public final int startForegroundNotification(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder
                .setSmallIcon(AppUtils.getAppIconId())
                .setWhen(System
                                 .currentTimeMillis())
                .setAutoCancel(true);
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.layout_notification_main);
        rv.setTextViewText(R.id.tv_nit_mn_title, AppUtils.getAppName());
        int logoRes = AppUtils.getAppIconId();
        if (logoRes != 0) {
            rv.setImageViewResource(R.id.img_nit_mn_logo, logoRes);
        }
        int button2Id = R.id.btn_nit_mn2;
        int button3Id = R.id.btn_nit_mn3;
        // Idle shows one Record button that fires START_REC. button2 is INVISIBLE rather than
        // GONE, so the layout keeps its space.
        if (recorder.state == 1) {
            rv.setViewVisibility(button2Id, View.INVISIBLE);
            rv.setTextViewCompoundDrawables(button3Id, 0, R.drawable.ic_screen_rec, 0, 0);
            rv.setTextViewText(button3Id, getString(R.string.str_record));
            PendingIntent startPi = buildCommandPendingIntent(ScreenRecAction.START_REC, 0);
            rv.setOnClickPendingIntent(button3Id, startPi);
        } else {
            ScreenRecAction stopAction = ScreenRecAction.STOP_REC;
            if (recorder.state == 2) {
                rv.setViewVisibility(button2Id, View.VISIBLE);
                rv.setTextViewCompoundDrawables(button3Id, 0, R.drawable.ic_screen_rec_end, 0, 0);
                rv.setTextViewText(button3Id, getString(R.string.str_stop_rec));
                PendingIntent opPi = buildCommandPendingIntent(stopAction, 0);
                rv.setOnClickPendingIntent(button3Id, opPi);

                rv.setTextViewCompoundDrawables(button2Id, 0, R.drawable.ic_screen_rec_pause, 0, 0);
                rv.setTextViewText(button2Id, getString(R.string.str_pause));
                opPi = buildCommandPendingIntent(ScreenRecAction.PAUSE_REC, 1);
                rv.setOnClickPendingIntent(button2Id, opPi);
            } else {
                rv.setViewVisibility(button2Id, View.VISIBLE);
                rv.setTextViewCompoundDrawables(button3Id, 0, R.drawable.ic_screen_rec_end, 0, 0);
                rv.setTextViewText(button3Id, getString(R.string.str_stop_rec));
                PendingIntent opPi = buildCommandPendingIntent(stopAction, 0);
                rv.setOnClickPendingIntent(button3Id, opPi);

                rv.setTextViewCompoundDrawables(button2Id, 0, R.drawable.ic_screen_rec_resume, 0, 0);
                rv.setTextViewText(button2Id, getString(R.string.str_resume));
                opPi = buildCommandPendingIntent(ScreenRecAction.RESUME_REC, 1);
                rv.setOnClickPendingIntent(button2Id, opPi);
            }
        }
        // Tapping the body opens the activity class set on ScreenShotEntry, or failing that the
        // app's launcher activity; if neither resolves, the body has no click action.
        Class notifyEnterActCls = ScreenShotEntry.sNotifyEnterActivityClass;
        Intent intentNotifyClick;
        if (notifyEnterActCls != null) {
            intentNotifyClick = IntentUtil.getIntent(this, notifyEnterActCls);
        } else {
            intentNotifyClick = getPackageManager().getLaunchIntentForPackage(getPackageName());
        }
        PendingIntent pending = null;
        if (intentNotifyClick != null) {
            int flagImmutable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flagImmutable = PendingIntent.FLAG_IMMUTABLE;
            } else {
                flagImmutable = 0;
            }
            pending = PendingIntent.getActivity(this,
                                                2,
                                                intentNotifyClick,
                                                PendingIntent.FLAG_UPDATE_CURRENT | flagImmutable);
        }
        if (pending != null) {
            rv.setOnClickPendingIntent(R.id.ll_nit_mn_root, pending);
        }
        builder.setCustomContentView(rv);
        // 兼容8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id is the subclass name, so each subclass gets its own low-importance
            // channel. Creating an existing channel again on each refresh is allowed and keeps the
            // user's settings for it.
            String id = getClass().getName();
            String name = getString(R.string.str_notification);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);

            manager.createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;

        final int notificationId;
        // A subclass seen for the first time takes the current counter value, for example 101, and
        // the counter moves to 102 for the next subclass.
        synchronized (this) {
            String uniName = getClass().getName();
            Integer id = notificationIds.get(uniName);
            if (id == null) {
                id = nextNotificationId;
                nextNotificationId++;
                notificationIds.put(uniName, id);
            }
            notificationId = id;
        }

        // startForeground runs before getMediaProjection below, because newer Android versions
        // refuse a projection unless a foreground service is already running.
        startForeground(notificationId, notification);

        if (intent != null) {
            // A missing "code" defaults to RESULT_CANCELED, so only an explicit RESULT_OK with
            // non-null data yields a projection.
            int resultCode = intent.getIntExtra("code", Activity.RESULT_CANCELED);
            Intent data = intent.getParcelableExtra("data");
            if (resultCode == Activity.RESULT_OK && data != null) {
                MediaProjectionManager mpManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                mediaProjection = mpManager.getMediaProjection(resultCode, data);
                // A null projection leaves the recorder's previous one in place.
                if (mediaProjection != null) {
                    recorder.mediaProjection = mediaProjection;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Tears down in this order: the service's projection, any active recording (listeners hear
     * state 1 if it was recording or paused), the recorder's projection, the listener list and the
     * singleton. A later getInstance therefore builds a fresh manager with default settings. Last,
     * the floating view is hidden.
     */
    @Override
    public final void onDestroy() {
        releaseProjection();

        ScreenRecordManager mgr = recorder;
        mgr.stopRecording();
        MediaProjection projection = mgr.mediaProjection;
        if (projection != null) {
            projection.stop();
            mgr.mediaProjection = null;
        }
        mgr.listeners.clear();
        ScreenRecordManager.instance = null;
        recorder = null;

        if (floatView != null) {
            floatView.hide();
        }
    }

}
