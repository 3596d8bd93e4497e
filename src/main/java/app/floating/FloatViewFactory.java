/*
 * Builds and drives the floating recording control: a small draggable mini view that expands into
 * a full panel of four buttons (start/stop, pause/resume, open main page, dismiss). The style
 * value picks the wiring. Style 0 uses this package's ClickDispatcher, FloatTouchListener and
 * FloatGestureListener plus EventBus messages; other values use the screenshot library's
 * listeners. While shown, the float is registered with ScreenRecordManager, and onStateChanged
 * updates its texts, icons and a timer ticker from the recorder state (1 idle, 2 recording,
 * otherwise paused). The drag fields are shared with the gesture listener, and maxX/maxY stay 0
 * until createLayoutParams fills them.
 */
package app.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import event.MessageEvent;

import com.valtaza.screenshot.ActionUpTouchListener;
import com.valtaza.screenshot.BaseScreenRecordService;
import com.valtaza.screenshot.DragGestureListener;
import com.valtaza.screenshot.IdClickListener;
import com.valtaza.screenshot.RecordStateListener;
import com.valtaza.screenshot.ScreenRecAction;
import com.valtaza.screenshot.ScreenRecordManager;
import com.valtaza.screenshot.TimerTickRunnable;

import flc.ast.R;

import stark.common.basic.floating.BaseFloatView;
import stark.common.basic.floating.IFloatView;
import stark.common.basic.utils.DensityUtil;
import stark.common.basic.utils.TimeUtil;
import stark.common.basic.utils.ViewUtil;

public final class FloatViewFactory extends BaseFloatView implements RecordStateListener {

    /**
     * The no-argument Handler binds to the looper of the constructing thread; it runs timerTask
     * for the ticker.
     */
    public final Handler handler = new Handler();
    /**
     * Ticker runnable; onStateChanged posts it in state 2 and removes it in every other state.
     */
    public final TimerTickRunnable timerTask = new TimerTickRunnable(this);
    /**
     * 0 selects this package's listeners and the EventBus messages; any other value uses the
     * screenshot library's listeners and posts no messages.
     */
    public final int style;
    /**
     * Its class receives every recording command, and its floatView is what dismissFloat hides.
     */
    public final BaseScreenRecordService controller;

    /**
     * View references filled by createContentView and null before it, which is why onStateChanged
     * null-checks the texts.
     */
    public TextView secondaryText;
    public ImageView recordIcon;
    public TextView primaryText;
    public TextView timerView;
    public View miniView;
    public View fullView;

    /**
     * Window position when a drag starts, copied from mLayoutParams in the gesture listener's
     * onDown.
     */
    public int startX;
    public int startY;

    /**
     * Raw screen position of the finger at touch-down.
     */
    public float downX;
    public float downY;
    /**
     * Largest window x/y that keeps the mini view on screen; set by createLayoutParams and 0
     * before it runs.
     */
    public int maxX;
    public int maxY;

    public FloatViewFactory(BaseScreenRecordService service, int style) {
        this.style = style;
        this.controller = service;
    }

    /**
     * The window's mLayoutParams, for the drag listeners. A write through it moves the window.
     */
    public static WindowManager.LayoutParams getLayoutParams(FloatViewFactory floatView) {
        return floatView.mLayoutParams;
    }

    public void dismissFloat() {
        // Both styles collapse the panel and then hide the service's float view, skipping the hide
        // when it is null; only style 0 also posts a hideFloat EventBus message.
        switch (style) {
            case 0:
                setFullscreen(false);
                IFloatView iFloatView = controller.floatView;
                if (iFloatView != null) {
                    iFloatView.hide();
                }

                EventBus.getDefault().post(new MessageEvent("ScreenRecFloatView2", "hideFloat"));
                return;
            default:
                setFullscreen(false);
                IFloatView iFloatView1 = controller.floatView;
                if (iFloatView1 != null) {
                    iFloatView1.hide();
                    return;
                }
                return;

        }
    }

    public final void pauseOrResumeRecording() {
        // State 2 (recording) sends PAUSE_REC and state 3 sends RESUME_REC; any other state sends
        // nothing but still collapses the panel.
        int state = ScreenRecordManager.getInstance().state;
        if (state == 2) {
            BaseScreenRecordService.sendCommand(controller.getClass(), ScreenRecAction.PAUSE_REC);
        } else if (state == 3) {
            BaseScreenRecordService.sendCommand(controller.getClass(), ScreenRecAction.RESUME_REC);
        }
        setFullscreen(false);
    }

    @Override
    public final void hide() {
        super.hide();
        // Unregistering pairs with the registration in show(), so a hidden float stops getting
        // state callbacks.
        ScreenRecordManager.getInstance().removeListener(this);
    }

    @Override
    public final void show() {
        super.show();
        // Registers first, then applies the current state at once, so the widgets are correct
        // before the first callback arrives.
        ScreenRecordManager.getInstance().addListener(this);
        int state = ScreenRecordManager.getInstance().state;
        onStateChanged(state);
        // In state 3 the ticker is not posted, so the frozen duration is written once here,
        // formatted as mm:ss.
        if (state == 3) {
            String mmss = TimeUtil.getMmss(ScreenRecordManager.getInstance().getRecordDuration());
            ViewUtil.setViewText(timerView, mmss);
        }
    }

    public final void startOrStopRecording() {
        int state = ScreenRecordManager.getInstance().state;
        // Only state 1 (idle) sends START_REC; every other state, paused included, sends STOP_REC.
        if (state == 1) {
            BaseScreenRecordService.sendCommand(controller.getClass(), ScreenRecAction.START_REC);
        } else {
            BaseScreenRecordService.sendCommand(controller.getClass(), ScreenRecAction.STOP_REC);
        }
        setFullscreen(false);
    }

    @Override
    public View createContentView() {
        // Both branches inflate the same layout and look up the same ids; they differ only in the
        // listener classes they attach.
        switch (style) {
            case 0:
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);

                int width = displayMetrics.widthPixels;
                int halfScreenWidth = width / 2;

                Log.e("", halfScreenWidth + "----------------halfScreenWidth");

                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                @SuppressLint("InflateParams") View inflate = layoutInflater.inflate(R.layout.float_screen_rec_layout, null);
                // Root listener that collapses the full panel on ACTION_UP.
                inflate.setOnTouchListener(new FloatTouchListener(this, 0));
                this.fullView = inflate.findViewById(R.id.cl_full_tips);

                this.primaryText = inflate.findViewById(R.id.tv_v1);

                // These opcodes map to ClickDispatcher's cases: 0 start/stop, 1 pause/resume, 2
                // main page, and 3 falls to its default and dismisses.
                ViewUtil.setViewClickListener(primaryText, new ClickDispatcher(this, 0));

                this.secondaryText = inflate.findViewById(R.id.tv_v2);

                ViewUtil.setViewClickListener(secondaryText, new ClickDispatcher(this, 1));

                ViewUtil.setViewClickListener(inflate.findViewById(R.id.tv_v3), new ClickDispatcher(this, 2));
                ViewUtil.setViewClickListener(inflate.findViewById(R.id.tv_v4), new ClickDispatcher(this, 3));

                this.miniView = inflate.findViewById(R.id.cl_mini_tips);
                recordIcon = inflate.findViewById(R.id.iv_recording);
                timerView = inflate.findViewById(R.id.tv_timer);

                GestureDetector gestureDetector = new GestureDetector(mContext, new FloatGestureListener(this));
                // The mini view's touches go through TouchDispatcher opcode 0 to the detector,
                // which drives dragging and tap-to-expand.
                ViewUtil.setViewTouchListener(this.miniView, new TouchDispatcher(gestureDetector, 0));

                return inflate;
            default:
                LayoutInflater layoutInflater2 = LayoutInflater.from(mContext);
                @SuppressLint("InflateParams") View inflate2 = layoutInflater2.inflate(R.layout.float_screen_rec_layout, null);
                inflate2.setOnTouchListener(new ActionUpTouchListener(this));

                this.fullView = inflate2.findViewById(R.id.cl_full_tips);

                this.primaryText = inflate2.findViewById(R.id.tv_v1);

                ViewUtil.setViewClickListener(primaryText, new IdClickListener(this,0));

                this.secondaryText = inflate2.findViewById(R.id.tv_v2);

                ViewUtil.setViewClickListener(secondaryText, new IdClickListener(this,1));

                ViewUtil.setViewClickListener(inflate2.findViewById(R.id.tv_v3), new IdClickListener(this,2));
                ViewUtil.setViewClickListener(inflate2.findViewById(R.id.tv_v4), new IdClickListener(this, 3));

                this.miniView = inflate2.findViewById(R.id.cl_mini_tips);
                recordIcon = inflate2.findViewById(R.id.iv_recording);
                timerView = inflate2.findViewById(R.id.tv_timer);

                GestureDetector gestureDetector2 = new GestureDetector(mContext, new DragGestureListener(this));
                // TouchDispatcher opcode 1 forwards to the detector exactly as opcode 0 does.
                ViewUtil.setViewTouchListener(this.miniView, new TouchDispatcher(gestureDetector2, 1));

                return inflate2;
        }
    }

    @Override
    public final WindowManager.LayoutParams createLayoutParams() {
        Resources resources = this.mContext.getResources();
        int contentWidth = resources.getDimensionPixelSize(R.dimen.float_screen_rec_width);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.width = contentWidth;
        // Square window: the height reuses the width dimension.
        layoutParams.height = contentWidth;
        // TYPE_APPLICATION_OVERLAY draws above other apps and needs the overlay permission on
        // Android 8.0 and later.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // FLAG_NOT_FOCUSABLE leaves key input with whatever window lies beneath the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // LEFT|TOP gravity makes x/y offsets from the top-left corner, which the 0..max clamping
        // in the drag relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        int screenWidth = DensityUtil.getWith(this.mContext);
        int height = DensityUtil.getHeight(this.mContext);
        int statusBarHeight = DensityUtil.getStatusBarHeight(this.mContext);
        int maxX = screenWidth - contentWidth;
        // Example: a 1080x2340 screen, an 80 px status bar and 150 px content give maxX 930 and
        // maxY 2110, so the window starts at the right edge with y at 1055.
        int maxY = height - statusBarHeight - contentWidth;
        this.maxX = maxX;
        this.maxY = maxY;
        layoutParams.x = maxX;
        layoutParams.y = maxY / 2;
        return layoutParams;
    }

    @Override
    public final void onStateChanged(int state) {
        // Resources shared by the branches: idle shows the start icon on both buttons, recording
        // shows the stop and pause icons, and paused shows the stop and start icons.
        int recTextSrcId = R.drawable.ic_screen_rec_start;
        int pauseTextSrcId = R.drawable.ic_screen_rec_pause;
        int stopTextSrcId = R.drawable.ic_screen_rec_stop;
        int resumeTextId = R.string.screen_rec_float_window_beginText2;
        int stopTextId = R.string.screen_rec_float_restartText;

        // state 1: idle, 2: recording, otherwise paused
        if (state == 1) {
            TextView primary = this.primaryText;
            if (primary != null) {
                primary.setText(resumeTextId);
                this.primaryText.setCompoundDrawablesWithIntrinsicBounds(0, recTextSrcId, 0, 0);
            }
            TextView secondary = this.secondaryText;
            if (secondary != null) {
                secondary.setText(R.string.screen_rec_float_pauseText);
                this.secondaryText.setCompoundDrawablesWithIntrinsicBounds(0, recTextSrcId, 0, 0);
            }
            // Idle hides the timer (INVISIBLE), shows the record icon, and stops the ticker.
            ViewUtil.setViewVisibility(this.timerView, View.INVISIBLE);
            ViewUtil.setViewVisibility(this.recordIcon, View.VISIBLE);
            handler.removeCallbacks(timerTask);
        } else if (state == 2) {
            TextView primary = this.primaryText;
            if (primary != null) {
                primary.setText(stopTextId);
                this.primaryText.setCompoundDrawablesWithIntrinsicBounds(0, stopTextSrcId, 0, 0);
            }
            TextView secondary = this.secondaryText;
            if (secondary != null) {
                secondary.setText(R.string.screen_rec_float_pauseText);
                this.secondaryText.setCompoundDrawablesWithIntrinsicBounds(0, pauseTextSrcId, 0, 0);
            }
            View timer = this.timerView;
            // In state 2 the record icon is hidden and the ticker posted only when timerView
            // exists; a null timer leaves both untouched.
            if (timer != null) {
                timer.setVisibility(View.VISIBLE);
                ViewUtil.setViewVisibility(this.recordIcon, View.INVISIBLE);
                handler.post(timerTask);
            }
        } else {
            TextView primary = this.primaryText;
            if (primary != null) {
                primary.setText(stopTextId);
                this.primaryText.setCompoundDrawablesWithIntrinsicBounds(0, stopTextSrcId, 0, 0);
            }
            TextView secondary = this.secondaryText;
            if (secondary != null) {
                secondary.setText(R.string.screen_rec_float_resumeText);
                this.secondaryText.setCompoundDrawablesWithIntrinsicBounds(0, recTextSrcId, 0, 0);
            }
            // Paused keeps the timer visible with its last value and removes the ticker, so the
            // shown time freezes.
            ViewUtil.setViewVisibility(this.timerView, View.VISIBLE);
            ViewUtil.setViewVisibility(this.recordIcon, View.INVISIBLE);
            handler.removeCallbacks(timerTask);
        }
    }

    public void openMainPage() {
        // Both styles collapse the panel; only style 0 posts a clickMainPage EventBus message for
        // subscribers to act on.
        switch (style) {
            case 0:
                setFullscreen(false);


                EventBus.getDefault().post(new MessageEvent("ScreenRecFloatView2", "clickMainPage"));
                return;
            default:
                setFullscreen(false);
                return;
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        // Fresh params with MATCH_PARENT fill the screen without touching mLayoutParams. That
        // is why collapsing restores the mini view at its last dragged position.
        if (fullscreen) {
            ViewUtil.setViewVisibility(this.miniView, View.GONE);
            ViewUtil.setViewVisibility(this.fullView, View.VISIBLE);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            // The expanded params set no x, y or gravity, and they stay not focusable like the
            // mini window.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSPARENT;
            // The content view must already be added to the window manager; updateViewLayout
            // throws IllegalArgumentException otherwise.
            mWindowManager.updateViewLayout(mContentView, layoutParams);
            return;
        }
        ViewUtil.setViewVisibility(this.miniView, View.VISIBLE);
        ViewUtil.setViewVisibility(this.fullView, View.GONE);
        // Collapsing reapplies the shared mLayoutParams, including any x/y the drag wrote into
        // them.
        mWindowManager.updateViewLayout(mContentView, mLayoutParams);
    }
}
