/*
 * Runs screenshot capture as a foreground service that owns a floating control, a MediaProjection
 * and an ImageReader fed by a mirroring virtual display. onCreate must run first: it builds the
 * overlay state, the draggable button or StyleOneUi panel, the img_work thread with its
 * ImageWorkHandler, the reader and the stop receiver. onStartCommand then takes the projection
 * grant from the "code" and "data" extras, goes foreground and shows the control. toggleRecording
 * switches between capture and stop. saveImage turns each frame into a cropped bitmap, stitches it
 * onto the shared bitmap field and writes the PNG on the last frame, and onDestroy tears all of
 * this down.
 */
package com.valtaza.screenshot;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.input.InputManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.ScreenShotEntry.CustomConfig;
import com.valtaza.screenshot.ScreenShotEntry.UiStyle;
import com.valtaza.screenshot.util.SewUtils;

import java.nio.ByteBuffer;

import ads.callback.FindState;
import app.floating.TouchDispatcher;
import app.floating.FloatTouchListener;
import floatui.StyleOneUi;
import receiver.ScreenStopReceiver;
import stark.common.basic.utils.BroadcastReceiverUtil;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.WorkPathUtil;

public class ScreenShotService extends Service {

    /**
     * Broadcast action built from the class name; the notification's PendingIntent sends it and
     * registerReceiver listens for it, so tapping the notification reaches ScreenStopReceiver.
     */
    public static final String actionStopSelf = ScreenShotService.class.getName() + ".ACTION_STOP_SELF";
    /** Channel of the screenshot service's notification. */
    public static final String SCREENSHOT_CHANNEL_ID = "screenshot_service";
    /**
     * Created on the thread that constructs the service, so saveImage can post its result from the
     * img_work thread back to that looper.
     */
    public final Handler mainHandler = new Handler();
    /**
     * Holds the overlay's window manager, params, inflated content view and start/stop view;
     * skipSuperclasses is true while contentView is attached, which prevents a second addView or
     * removeView.
     */
    public FindState overlay;
    public StyleOneUi styleOneUi;
    public WindowManager windowManager;
    public ImageView imageView;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Pixel margin used in two places: in the button's start position and as the strip cutBitmap
     * trims from the top and bottom of each frame.
     */
    public int dragMargin;
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    /**
     * Capture flags: toggleRecording sets recording and active true and stopped false on start,
     * and showStoppedState sets stopped true.
     */
    public boolean recording = false;
    public boolean active = true;
    public boolean stopped = false;
    public int buttonSize;
    public HandlerThread workThread;
    public ImageWorkHandler handler;
    public ImageReader imageReader;
    public ScreenStopReceiver receiver;
    /**
     * Running stitched screenshot, built up across saveImage calls; null until the first frame
     * arrives and again after the PNG is written.
     */
    public Bitmap bitmap = null;
    public UiStyle uiStyle;
    public CustomConfig config;

    /**
     * Starts the service with the projection grant under "code" and "data".
     */
    public static void start(int resultCode, Intent data) {
        // onStartCommand reads these extras back and does nothing unless code is RESULT_OK and
        // data is non-null.
        Utils.getApp().startService(new Intent(Utils.getApp(), ScreenShotService.class)
            .putExtra("code", resultCode).putExtra("data", data));
    }

    public static void toggleRecording(ScreenShotService service) {
        if (service.recording) {
            // Stop branch: the label or icon is reset and the control hidden first, then the work
            // handler gets message 2 with true 50 ms later.
            service.showStoppedState();
            service.postUpdateDelayed(true, 50);
        } else {
            // The display is created once, only when a projection exists, and reused on later
            // starts; it mirrors onto the reader's surface at full screen size, so frames match
            // the reader's dimensions.
            if (service.virtualDisplay == null && service.mediaProjection != null) {
                service.virtualDisplay = service.mediaProjection.createVirtualDisplay(
                    "screen-mirror",
                    service.screenWidth, service.screenHeight, service.screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    service.imageReader.getSurface(), null, null);
            }
            service.recording = true;
            service.stopped = false;
            if (service.uiStyle == UiStyle.STYLE_1) {
                TextView statusText = service.styleOneUi.statusText;
                if (statusText != null) {
                    statusText.setText(R.string.sst_stop);
                }
            } else {
                service.imageView.setImageResource(service.config.getStopIcon());
            }
            // Frame handling passes to ImageWorkHandler on the img_work thread as message 1, so
            // bitmap work stays off the main thread.
            service.handler.sendEmptyMessage(1);
            service.active = true;
        }
    }

    public static void saveImage(ScreenShotService service, Image image, boolean lastImg) {
        String pngFilePath = null;
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows may be padded, so the bitmap is widened by the padding in pixels for
            // copyPixelsFromBuffer to fit; e.g. width 1080, pixelStride 4 and rowStride 4352 give
            // rowPadding 32 and a bitmap 1088 pixels wide.
            int rowPadding = rowStride - pixelStride * width;
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height,
                Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(buffer);
            if (lastImg) {
                // The padded full bitmap is recycled once the crop exists; the last frame is
                // stitched onto whatever has accumulated.
                Bitmap anotherBmp = cutBitmap(service.getApplicationContext(), bitmap, service.dragMargin);
                bitmap.recycle();
                service.bitmap = SewUtils.stitch(service.bitmap, anotherBmp);
            } else {
                Bitmap anotherBmp = cutBitmap(service.getApplicationContext(), bitmap, service.dragMargin);
                bitmap.recycle();
                // The first non-final frame becomes the accumulated bitmap itself, and the
                // identity check then skips stitching it onto itself; later frames are stitched.
                if (service.bitmap == null) {
                    service.bitmap = anotherBmp;
                }
                if (service.bitmap != anotherBmp) {
                    service.bitmap = SewUtils.stitch(service.bitmap, anotherBmp);
                }
            }
            // Closing the image frees the reader's only buffer (maxImages is 1), so the next frame
            // can be acquired.
            image.close();
        }
        // On the last frame the accumulated bitmap is saved and freed, and ShowResultRunnable is
        // posted to the main thread with the path, which stays null if there was no bitmap or the
        // save threw.
        if (lastImg) {
            if (service.bitmap != null) {
                try {
                    pngFilePath = WorkPathUtil.generatePngFilePath();
                    // A failed write posts a null path, which reports the failure.
                    if (!ImageUtils.save(service.bitmap, pngFilePath, Bitmap.CompressFormat.PNG)) {
                        pngFilePath = null;
                    }
                    service.bitmap.recycle();
                    service.bitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            service.mainHandler.post(new ShowResultRunnable(2, service, pngFilePath));
        }
    }

    /**
     * 裁剪bitmap
     *
     * @param bitmap         原bitmap
     * @param cutHeightLimit 状态栏下方与底部各裁掉的高度
     * @return 裁剪后的截图
     */
    private static Bitmap cutBitmap(Context context, Bitmap bitmap, int cutHeightLimit) {
        int statusBarHeight = DensityUtil.getStatusBarHeight(context);
        int yOffset = statusBarHeight + cutHeightLimit;
        // E.g. screen height 2400, status bar 80 and margin 40: rows start at 120 and 2400 - 80 -
        // 80 = 2240 rows are kept, at full screen width.
        int height = DensityUtil.getHeight(context) - statusBarHeight - cutHeightLimit * 2;
        return Bitmap.createBitmap(bitmap, 0, yOffset, DensityUtil.getWith(context), height, null, false);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            int resultCode = intent.getIntExtra("code", 0);
            Intent resultData = intent.getParcelableExtra("data");
            // Without both a RESULT_OK code and a non-null grant intent, nothing is started and
            // the service never goes foreground.
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                Notification.Builder builder = new Notification.Builder(getApplicationContext());
                Intent stopSelf = new Intent(actionStopSelf);
                int flag = PendingIntent.FLAG_ONE_SHOT;
                int sdkInt = android.os.Build.VERSION.SDK_INT;
                // From Android 12 (S) a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is added there.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE;
                }
                PendingIntent stopPIntent = PendingIntent.getBroadcast(this, 0, stopSelf, flag);
                int iconResId = AppUtils.getAppIconId();
                // Falls back to the float start drawable when the app icon id is not positive.
                if (iconResId <= 0) {
                    iconResId = R.drawable.sst_float_start;
                }
                builder
                    .setContentIntent(stopPIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), iconResId))
                    .setSmallIcon(iconResId)
                    .setContentText(getString(R.string.sst_notify_content))
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
                // Android O and later need a channel for the notification; creating the same
                // channel id again does not duplicate it.
                if (sdkInt >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(new NotificationChannel(SCREENSHOT_CHANNEL_ID,
                        getString(R.string.sst_channel_name), NotificationManager.IMPORTANCE_LOW));
                    builder.setChannelId(SCREENSHOT_CHANNEL_ID);
                }
                Notification notification = builder.build();
                notification.defaults = Notification.DEFAULT_SOUND;
                // The service goes foreground before getMediaProjection is called, because recent
                // Android versions allow a projection only from a running foreground service.
                startForeground(100, notification);
                MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                mediaProjection = projectionManager.getMediaProjection(resultCode, resultData);
                if (mediaProjection != null) {
                    // The content view is added to the window only once; onDestroy clears the flag
                    // set here after removing the view.
                    if (!overlay.skipSuperclasses) {
                        ((WindowManager) overlay.windowManager).addView((View) overlay.contentView,
                            (WindowManager.LayoutParams) overlay.windowParams);
                        overlay.skipSuperclasses = true;
                    }
                    showOverlay();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 注册屏幕共享停止广播接收器
     */
    private void registerReceiver() {
        if (receiver == null) {
            // Created only once, so a second call while registered does nothing;
            // unregisterReceiver below clears the field so the receiver can be registered again
            // later.
            receiver = new ScreenStopReceiver(this, 1);
            IntentFilter intentFilter = new IntentFilter(actionStopSelf);
            BroadcastReceiverUtil.registerReceiver(this, receiver, intentFilter);
        }
    }

    /**
     * 解注册屏幕共享停止广播接收器
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public final void showOverlay() {
        if (uiStyle == UiStyle.STYLE_1) {
            styleOneUi.show();
        } else {
            // getParent() is non-null while the button is attached, so the add here and the remove
            // in hideOverlay each run only in the matching state.
            if (imageView != null && imageView.getParent() == null) {
                windowManager.addView(imageView, layoutParams);
            }
        }
    }

    public final void hideOverlay() {
        if (uiStyle == UiStyle.STYLE_1) {
            styleOneUi.hide();
        } else {
            if (imageView != null && imageView.getParent() != null) {
                windowManager.removeView(imageView);
            }
        }
    }

    public final void showStoppedState() {
        if (uiStyle == UiStyle.STYLE_1) {
            TextView statusText = styleOneUi.statusText;
            if (statusText != null) {
                statusText.setText(R.string.sst_start);
            }
        } else {
            imageView.setImageResource(config.getStartIcon());
        }
        hideOverlay();
        // Reveals the overlay's start/stop view, which onCreate hides at first.
        View start = (View) overlay.startStopView;
        if (start != null) {
            start.setVisibility(View.VISIBLE);
        }
        stopped = true;
    }

    /**
     * Sent to ImageWorkHandler as message 2 with pendPost boxed as a Boolean in obj; it runs on
     * img_work after delayMillis.
     */
    public final void postUpdateDelayed(boolean pendPost, long delayMillis) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = pendPost;
        handler.sendMessageDelayed(msg, delayMillis);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A config set in ScreenShotEntry.sConfig takes precedence over the default config, and
        // its UI style decides which control is built below.
        config = ScreenShotEntry.sConfig != null ? ScreenShotEntry.sConfig : ScreenShotEntry.sDefConfig;
        uiStyle = config.getUiStyle();

        dragMargin = getResources().getDimensionPixelSize(R.dimen.sst_float_margin);
        buttonSize = getResources().getDimensionPixelSize(R.dimen.sst_float_size);
        // The work thread and its handler are built before anything that can send them messages;
        // the null checks keep a single thread.
        if (workThread == null) {
            workThread = new HandlerThread("img_work");
            workThread.start();
        }
        if (handler == null) {
            handler = new ImageWorkHandler(this, workThread.getLooper());
        }
        if (overlay == null) {
            Context applicationContext = getApplicationContext();
            FindState state = new FindState();
            state.skipSuperclasses = false;
            state.windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            state.windowParams = params;
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            params.format = PixelFormat.RGBA_8888;
            params.flags = 262200;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                params.alpha = ((InputManager) applicationContext.getSystemService(Context.INPUT_SERVICE))
                    .getMaximumObscuringOpacityForTouch();
            }
            View view = LayoutInflater.from(applicationContext).inflate(R.layout.layout_sst_float, null);
            state.contentView = view;
            view.setOnTouchListener(new FloatTouchListener(state, 1));
            View startStopView = ((View) state.contentView).findViewById(R.id.ll_start_stop);
            state.startStopView = startStopView;
            startStopView.setVisibility(View.GONE);
            overlay = state;
            state.methodKeyBuilder = new PickerSourceLoader(this);
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // These display metrics size the reader and the virtual display and place the button.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenDensity = displayMetrics.densityDpi;
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (uiStyle != UiStyle.STYLE_1) {
            FloatDragListener listener = new FloatDragListener(this);
            GestureDetector detector = new GestureDetector(getApplicationContext(), listener);
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.width = buttonSize;
            layoutParams.height = buttonSize;
            // The button starts at x = screenWidth and near the bottom; e.g. height 2400, margin
            // 40 and button 120 give y = 2400 - 80 = 2320.
            layoutParams.x = screenWidth;
            layoutParams.y = screenHeight - (dragMargin + buttonSize) / 2;
            imageView = new ImageView(getApplicationContext());
            imageView.setImageResource(config.getStartIcon());
            // Touches go through a GestureDetector that drives FloatDragListener, which lets the
            // user drag the button.
            imageView.setOnTouchListener(new TouchDispatcher(detector, 2));
        } else {
            styleOneUi = new StyleOneUi();
            // The panel's listener is an ActionTask with opcode 3, whose run() calls
            // toggleRecording on this service.
            styleOneUi.listener = new ActionTask(this, 3);
        }
        if (imageReader == null) {
            // A single RGBA_8888 buffer at screen size, matching the virtual display; saveImage
            // must close each image before the next one can arrive.
            imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 1);
        }
        // Registered in onCreate, so the stop broadcast from the notification is received as soon
        // as onStartCommand posts that notification.
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: the control and overlay are removed, the projection stopped and the
        // display released, the receiver dropped, and the work thread stopped before the reader it
        // reads from is closed.
        hideOverlay();
        if (overlay != null) {
            if (overlay.skipSuperclasses) {
                ((WindowManager) overlay.windowManager).removeView((View) overlay.contentView);
                overlay.skipSuperclasses = false;
            }
            overlay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        unregisterReceiver();
        if (workThread != null) {
            workThread.quit();
            // Waits for a frame in progress, so the reader is not closed under it.
            try {
                workThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            workThread = null;
        }
        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        // Clears ScreenShotEntry's static result callback so that field no longer refers to this
        // session's callback.
        ScreenShotEntry.sRetCallback = null;
    }

}
