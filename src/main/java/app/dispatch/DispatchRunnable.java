package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.valtaza.imgedit.view.MosaicPaintView;
import com.valtaza.screenshot.ActionTask;
import com.valtaza.screenshot.BaseScreenRecordService;
import com.valtaza.screenshot.ScreenRecAction;

import video.VideoPlayerHolder;

import flc.ast.ScreenRecPage;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * One Runnable serves many posting sites. The opcode picks the action, and target must be the
 * matching type, or run() throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int opcode;
    public final Object target;

    /**
     * The boolean is ignored; this constructor always builds opcode 2 for the page.
     */
    public DispatchRunnable(ScreenRecPage page, boolean unused) {
        this.opcode = 2;
        this.target = page;
    }

    public DispatchRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                BaseLoadMoreModule loadMoreModule = (BaseLoadMoreModule) target;
                // The posted body (the load-more listener call) is private to BRVAH and no public
                // member calls the listener; loadMoreToLoading() is the nearest and does nothing
                // while loading.
                loadMoreModule.loadMoreToLoading();
                return;
            case 1:
                MainThreadDisposable mainThreadDisposable = (MainThreadDisposable) target;
                // onDispose() is protected; dispose() is the only public member and acts only
                // when not yet disposed.
                mainThreadDisposable.dispose();
                return;
            case 2:
                ScreenRecPage page = (ScreenRecPage) target;
                page.runPendingTask();
                return;
            case 3:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                // The delayed-pause body: pause, then stop, each only when the counters allow it.
                owner.dispatchPauseIfNeeded$lifecycle_process_release();
                owner.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 4:
                InputConfirmPopupView view = (InputConfirmPopupView) target;
                InputConfirmPopupView.a(view);
                return;
            case 5:
                XPopupUtils.a((Runnable) target);
                return;
            case 6:
                ActionTask task = (ActionTask) target;
                BaseScreenRecordService.sendCommand(((BaseScreenRecordService) task.target).getClass(), ScreenRecAction.START_REC);
                return;
            case 7:
                BaseScreenRecordService.sendCommand(((Class) target), ScreenRecAction.START_REC);
                return;


            case 8:
                VideoPlayerHolder holder = (VideoPlayerHolder) target;
                Jzvd videoPlayer = holder.player;
                long currentPosition = videoPlayer.getCurrentPositionWhenPlaying();
                long duration = videoPlayer.getDuration();
                // Percentage is computed in long, so 100 * position cannot overflow for real
                // durations. A zero duration is replaced by 1 to avoid division by zero. Example:
                // 30000 of 120000 ms gives 25.
                int progress = (int) (100 * currentPosition / (duration == 0 ? 1 : duration));
                JzvdStd stdPlayer = (JzvdStd) videoPlayer;
                // mCurrentPosition and mTouchingProgressBar are protected in jzvd 7.7.0; its public
                // onProgress stores the position and updates progressBar (unless the user drags it or
                // seekToManulPosition is ahead), the time texts and bottomProgressBar.
                stdPlayer.onProgress(progress, currentPosition, duration);

                return;
            case 9:
                JzvdStd player = (JzvdStd) target;
                player.bottomContainer.setVisibility(View.INVISIBLE);
                player.topContainer.setVisibility(View.INVISIBLE);
                player.startButton.setVisibility(View.INVISIBLE);
                // bottomProgressBar stays hidden only in the tiny screen (screen 2).
                if (player.screen != Jzvd.SCREEN_TINY) {
                    player.bottomProgressBar.setVisibility(View.VISIBLE);
                }
                return;
            case 10:
                MosaicPaintView mosaicPaintView = (MosaicPaintView) target;
                mosaicPaintView.canvas.setBitmap(mosaicPaintView.canvasBitmap);
                // Clears the canvas bitmap to fully transparent before the saved bitmap is redrawn
                // over it.
                mosaicPaintView.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Bitmap bitmap = mosaicPaintView.savedBitmap;
                // A null or recycled saved bitmap is skipped, because drawing a recycled bitmap
                // throws.
                if (bitmap != null && !bitmap.isRecycled()) {
                    mosaicPaintView.canvas.drawBitmap(mosaicPaintView.savedBitmap, 0f, 0f, null);
                }
                break;
            // Every opcode not listed, including negative ones, treats target as a Disposable.
            default:
                Disposable disposable = (Disposable) target;
                disposable.dispose();
                return;


        }
    }
}
