package app.dispatch;

import ads.crash.CrashLogStore;

import android.graphics.Bitmap;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwner;

import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.valtaza.imgedit.view.MosaicPaintView;
import com.valtaza.screenshot.ActionTask;
import com.valtaza.screenshot.BaseScreenRecordService;
import com.valtaza.screenshot.ScreenRecAction;

import video.VideoPlayer;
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
    public DispatchRunnable(ScreenRecPage page, boolean z) {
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
                BaseLoadMoreModule lm = (BaseLoadMoreModule) target;
                BaseLoadMoreModule.a(lm);
                return;
            case 1:
                MainThreadDisposable mainThreadDisposable = (MainThreadDisposable) target;
                mainThreadDisposable.onDispose();
                return;
            case 2:
                ScreenRecPage page = (ScreenRecPage) target;
                page.runPendingTask();
                return;
            case 3:
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) target;
                ProcessLifecycleOwner.a(owner);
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
                BaseScreenRecordService.sendCommand(((BaseScreenRecordService) task.service).getClass(), ScreenRecAction.START_REC);
                return;
            case 7:
                BaseScreenRecordService.sendCommand(((Class) target), ScreenRecAction.START_REC);
                return;


            case 8:
                VideoPlayerHolder v = (VideoPlayerHolder) target;
                VideoPlayer videoPlayer = v.player;
                long currentPosition = videoPlayer.getCurrentPositionWhenPlaying();
                long duration = videoPlayer.getDuration();
                // Percentage is computed in long, so 100 * position cannot overflow for real
                // durations. A zero duration is replaced by 1 to avoid division by zero. Example:
                // 30000 of 120000 ms gives 25.
                int progress = (int) (100 * currentPosition / (duration == 0 ? 1 : duration));
                JzvdStd v2 = (JzvdStd) videoPlayer;
                v2.I = currentPosition;
                // Skipped entirely while x is set.
                if (!v2.x) {
                    int i = v2.f;
                    // While f is not -1, only d0 is updated, and the texts are skipped until
                    // progress reaches f. Then f is reset to -1 and the full update runs.
                    if (i != -1) {
                        if (i > progress) {
                            v2.d0.setProgress(progress);
                            return;
                        }
                        v2.f = -1;
                    } else {
                        v2.i.setProgress(progress);
                    }
                }
                // A position of 0 leaves the current-time text unchanged.
                if (currentPosition != 0) {
                    v2.k.setText(CrashLogStore.formatTime(currentPosition));
                }
                v2.l.setText(CrashLogStore.formatTime(duration));
                v2.d0.setProgress(progress);

                return;
            case 9:
                JzvdStd videoPlayer1 = (JzvdStd) target;
                videoPlayer1.o.setVisibility(View.INVISIBLE);
                videoPlayer1.n.setVisibility(View.INVISIBLE);
                videoPlayer1.h.setVisibility(View.INVISIBLE);
                // d0 stays hidden only when b equals 2.
                if (videoPlayer1.b != 2) {
                    videoPlayer1.d0.setVisibility(View.VISIBLE);
                }
                return;
            case 10:
                MosaicPaintView mosaicPaintView = (MosaicPaintView) target;
                mosaicPaintView.canvas.setBitmap(mosaicPaintView.canvasBitmap);
                // Clears the canvas bitmap to fully transparent before the saved bitmap is redrawn
                // over it.
                mosaicPaintView.canvas.drawARGB(0, 0, 0, 0);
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
