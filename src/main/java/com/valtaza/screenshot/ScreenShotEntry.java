/*
 * Static entry point that starts screen capture and routes screen-recording commands. start stores
 * the chosen CustomConfig in sConfig, or sDefConfig when none is given, and the result callback in
 * sRetCallback. If overlay drawing is already granted it opens TransitionActivity with a
 * ScreenShotCallback. Otherwise it shows a prompt dialog on the top activity or, when there is
 * none, requests the overlay permission directly. screenRecExcCmd sends recording actions to a
 * service class, adding overlay or audio permission steps for some of them. All state is held in
 * static fields, so each start call replaces the config and callback of the previous one.
 */
package com.valtaza.screenshot;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valtaza.screenshot.activity.BaseShowRetActivity;
import com.valtaza.screenshot.activity.DefShowRetActivity;
import com.valtaza.screenshot.activity.TransitionActivity;

import stark.common.basic.R;
import stark.common.basic.base.GeneralEvtDialog;
import stark.common.basic.utils.ResUtil;
import stark.common.basic.utils.StkPermissionHelper;

@Keep
public class ScreenShotEntry {

    /**
     * 截屏或录屏返回页面的 Class 类
     */
    public static Class<? extends Activity> sNotifyEnterActivityClass;

    /**
     * 截屏或录屏后获取结果的回调类
     */
    public static ScreenRecCallback sRetCallback;

    /**
     * 录屏图标采集授权完成后的任务延迟执行时间(单位：ms)
     */
    protected static long delayTimeAfterGetScreenRecPer = 500;

    /**
     * Two interface styles chosen through CustomConfig; STYLE_1 is the default.
     */
    @Keep
    public enum UiStyle {
        STYLE_1,
        STYLE_2
    }

    /**
     * Chainable capture options: each setter returns this, and each field starts at its default
     * value.
     */
    @Keep
    public static class CustomConfig {
        private Class<? extends BaseShowRetActivity> showRetActivity = DefShowRetActivity.class;

        @DrawableRes
        private int startIcon = R.drawable.sst_float_start;

        @DrawableRes
        private int stopIcon = R.drawable.sst_float_stop;

        private UiStyle uiStyle = UiStyle.STYLE_1;

        public Class<? extends BaseShowRetActivity> getShowRetActivity() {
            return showRetActivity;
        }

        public int getStartIcon() {
            return startIcon;
        }

        public int getStopIcon() {
            return stopIcon;
        }

        public UiStyle getUiStyle() {
            return uiStyle;
        }

        public CustomConfig showRetActivity(Class<? extends BaseShowRetActivity> activity) {
            // A null class is ignored, so the current result activity stays in place.
            if (activity != null) {
                showRetActivity = activity;
            }
            return this;
        }

        public CustomConfig startIcon(@DrawableRes int resId) {
            startIcon = resId;
            return this;
        }

        public CustomConfig stopIcon(@DrawableRes int resId) {
            stopIcon = resId;
            return this;
        }

        /**
         * This stopIcon overload is picked by its UiStyle argument and sets uiStyle, not the stop
         * icon.
         */
        public CustomConfig stopIcon(@NonNull UiStyle style) {
            uiStyle = style;
            return this;
        }

        /**
         * Each static reset restores one field to its initial value; uiStyle has no reset.
         */
        public static void resetShowRetActivity(CustomConfig config) {
            config.showRetActivity = DefShowRetActivity.class;
        }

        public static void resetStartIcon(CustomConfig config) {
            config.startIcon = R.drawable.sst_float_start;
        }

        public static void resetStopIcon(CustomConfig config) {
            config.stopIcon = R.drawable.sst_float_stop;
        }
    }

    /**
     * Shared default used when start gets a null config; it is mutable, so changes to it carry
     * into later default starts.
     */
    public static CustomConfig sDefConfig = new CustomConfig();
    /**
     * Config from the most recent start call; null until start has run.
     */
    public static CustomConfig sConfig;

    static {
        // Sets the default config's result activity and icons to their defaults when the class
        // loads.
        CustomConfig.resetShowRetActivity(sDefConfig);
        CustomConfig.resetStartIcon(sDefConfig);
        CustomConfig.resetStopIcon(sDefConfig);
    }

    public static void start() {
        // Uses the default config, no result callback, and the built-in projection handling below.
        start(sDefConfig, null);
    }

    public static void start(@Nullable CustomConfig config, @Nullable ScreenRecCallback cb) {
        // Default ScreenShotCallback: a refused projection shows a short toast and stops there,
        // and an accepted one passes resultCode and data to ScreenShotService.
        start(config, cb, (projectionPermissionAllow, resultCode, data) -> {
            if (!projectionPermissionAllow) {
                ToastUtils.showShort(R.string.str_permission_denied);
                return;
            }
            ScreenShotService.start(resultCode, data);
        });
    }

    public static void start(@Nullable CustomConfig config, @Nullable ScreenRecCallback cb, @NonNull ScreenShotCallback ssCb) {
        if (config != null) {
            sConfig = config;
        } else {
            sConfig = sDefConfig;
        }
        // Assigned even when cb is null, which clears any callback left by an earlier start.
        sRetCallback = cb;
        // When the overlay permission is granted, capture goes straight to TransitionActivity;
        // otherwise the user is asked first, or ActionTask is queued if there is no current
        // activity.
        if (PermissionUtils.isGrantedDrawOverlays()) {
            TransitionActivity.start(Utils.getApp(), ssCb);
        } else {
            // The dialog is built on the top activity; its refuse and apply buttons each pass ssCb
            // on, with codes 0 and 1.
            Activity activity = ActivityUtils.getTopActivity();
            if (activity != null) {
                GeneralEvtDialog dialog = new GeneralEvtDialog.Builder(activity)
                        .title(ResUtil.getStr(R.string.common_prompt))
                        .content(ResUtil.getStr(R.string.sst_overlay_perm_tip))
                        .leftBtnText(ResUtil.getStr(R.string.common_refuse))
                        .leftBtnListener(new DialogClickListener(ssCb, 0))
                        .rightBtnText(ResUtil.getStr(R.string.common_apply))
                        .rightBtnListener(new DialogClickListener(ssCb, 1))
                        .build();
                dialog.show();
            } else {
                // With no activity on screen, the overlay request is made at once, with ssCb
                // handed to ActionTask.
                PermissionUtils.requestDrawOverlays(new ActionTask(ssCb, 2));
            }
        }
    }

    /**
     * 执行命令
     */
    public static void screenRecExcCmd(@NonNull Class<? extends BaseScreenRecordService> clz, ScreenRecAction action) {
        // SHOW_FLOAT shows the floating icon and START_REC may first need audio permission; every
        // other action goes straight to the service.
        switch (action) {
            // SHOW_FLOAT and START_REC get the permission steps below; every other action is sent
            // straight to the service class.
            case SHOW_FLOAT:
                screenRecShowFloatOrNot(clz, true);
                break;
            case START_REC:
                screenRecStartRecord(clz);
                break;
            default:
                BaseScreenRecordService.sendCommand(clz, action);
                break;
        }
    }

    /**
     * 录屏显示图标或隐藏图标
     */
    public static void screenRecShowFloatOrNot(@NonNull Class<? extends BaseScreenRecordService> clz, boolean isShow) {
        // Showing and hiding both go through the overlay permission request; ShowFloatTask carries
        // the service class and the flag.
        PermissionUtils.requestDrawOverlays(new ShowFloatTask(clz, isShow));
    }

    /**
     * 录屏开始录制
     */
    public static void screenRecStartRecord(@NonNull Class<? extends BaseScreenRecordService> clz) {
        // A MediaProjection already held by the shared manager lets START_REC go straight to the
        // service.
        if (ScreenRecordManager.getInstance().mediaProjection != null) {
            BaseScreenRecordService.sendCommand(clz, ScreenRecAction.START_REC);
        } else {
            // Otherwise RECORD_AUDIO is requested with an explanatory text, and the result goes
            // through PermissionCallbackWrapper to an ActionTask built for this service class.
            ActionTask actionTask = new ActionTask(clz, 1);
            StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO)
                    .reqPermissionDesc(ResUtil.getStr(R.string.str_no_audio_permission_hint))
                    .callback(new PermissionCallbackWrapper(actionTask))
                    .request();
        }
    }
}
