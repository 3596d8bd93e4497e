/*
 * Plays one video, whose path is placed in the static videoPath field before launch, and lets the
 * user pick a range on a clip track view. The track's left and right sliders write tailorStartTime
 * and tailorEndTime. Save passes that range to VideoEditor.cut with an EventDispatcher callback.
 * Playback and the periodic TaskRunnable update start and stop together through startTime and
 * stopTime, which share mHandler. The static methods at the bottom give code outside the class
 * access to the handler and savePath, and let it run saveVideo and stopTime.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import click.ClickDispatcher;

import com.banshengyanyu.bottomtrackviewlib.TrackModel;
import com.blankj.utilcode.util.ToastUtils;

import editor.VideoEditor;
import app.events.EventDispatcher;
import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityVideoCutBinding;

import seek.SeekListener;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;

import app.worker.TaskRunnable;
import track.ClipSliderListener;

public class VideoCutActivity extends BaseAc<ActivityVideoCutBinding> implements ClipSliderListener {
    private Handler mHandler = new Handler();
    /**
     * Static, so it must be set before this activity starts; when it is empty, initData skips the
     * track setup.
     */
    public static String videoPath = "";
    private long videoLength;
    /**
     * Clip range in the units the track sliders report; both stay 0 until a slider moves.
     */
    private long tailorStartTime;
    private long tailorEndTime;
    private String savePath = "";
    /**
     * The same instance is posted in startTime and removed in stopTime and onDestroy, which is
     * what lets removeCallbacks find it.
     */
    private final Runnable mTaskUpdateTime = new TaskRunnable(this, 19);

    public VideoCutActivity() {
    }

    private void cutVideo() {
        // Both values being zero means no slider has been moved yet; a range that starts at 0 but
        // ends later still goes to cut.
        if (this.tailorEndTime == 0L && this.tailorStartTime == 0L) {
            ToastUtils.showShort(R.string.tip_cut);
        } else {
            VideoEditor.INSTANCE.cut(videoPath, this.tailorStartTime, this.tailorEndTime, new EventDispatcher(this, 17));
        }

    }

    private void saveVideo() {
        // Shows the saving dialog, then runs CutSaveRunnable after a one-second delay on a new
        // Handler.
        this.showDialog(this.getString(R.string.video_saving));
        (new Handler()).postDelayed(new CutSaveRunnable(this), 1000L);
    }

    private void startTime() {
        this.mDataBinding.videoView.start();
        this.mDataBinding.playIcon.setSelected(true);
        this.mHandler.post(this.mTaskUpdateTime);
    }

    private void stopTime() {
        this.mDataBinding.videoView.pause();
        this.mDataBinding.playIcon.setSelected(false);
        this.mHandler.removeCallbacks(this.mTaskUpdateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving while the video plays must not keep the self-reposting update alive.
        this.mHandler.removeCallbacks(this.mTaskUpdateTime);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(videoPath)) {
            this.videoLength = MediaUtil.getDuration(videoPath);
            this.mDataBinding.clipTrackView.setClipVideoMode(TrackModel.ClipVideoMode.OPERATION);
            this.mDataBinding.clipTrackView.setMode(TrackModel.ClipMode.CLIP);
            // The track gets the video's duration for both of its length arguments.
            this.mDataBinding.clipTrackView.a(videoPath, this.videoLength, this.videoLength);
            this.mDataBinding.clipTrackView.setClipVideoListener(this);
        }
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, this.mDataBinding.bottomContainer);
        this.mDataBinding.clipTrackView.getClipVideoTrackView().setBorderColor(Color.parseColor("#58B3F7"));
        this.mDataBinding.setClickListener(new ClickDispatcher(this, 8));
        // The end label and the seek bar maximum both use the duration; the seek bar maximum is
        // that duration cast to int.
        this.mDataBinding.endTimeText.setText(" / " + TimeUtil.getMmss(MediaUtil.getDuration(videoPath)));
        this.mDataBinding.seekBar.setMax((int)MediaUtil.getDuration(videoPath));
        this.mDataBinding.seekBar.setOnSeekBarChangeListener(new SeekListener(this, 1));
        // The seek bar listener and completion listener get this activity so they can drive
        // playback state.
        this.mDataBinding.videoView.setOnCompletionListener(new VideoCompletionListener(this, 0));
        this.mDataBinding.videoView.setVideoPath(videoPath);
        // Playback starts as soon as the view is set up, along with the time updates.
        this.startTime();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                if (this.mDataBinding.videoView.isPlaying()) {
                    this.stopTime();
                } else {
                    this.startTime();
                }
                break;
            case R.id.iv_save:
                this.cutVideo();
                break;
            case R.id.iv_back:
                this.onBackPressed();
                break;
            default:
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_cut;
    }

    /**
     * Both sliders write the same pair, so whichever side moved last sets the whole range; the
     * crop and split callbacks below do nothing, which matches the CLIP mode set in initData.
     */
    @Override
    public void clipLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
        this.tailorStartTime = startTime;
        this.tailorEndTime = endTime;
    }

    @Override
    public void clipRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
        this.tailorStartTime = startTime;
        this.tailorEndTime = endTime;
    }

    @Override
    public void cropFirstLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    }

    @Override
    public void cropFirstRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    }

    @Override
    public void cropSecondLeftSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    }

    @Override
    public void cropSecondRightSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    }

    @Override
    public void splitFirstSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    }

    @Override
    public void splitSecondSliderChange(long id, long startTime, long endTime, long maxRight, long maxTime) {
    }

    /**
     * These static methods let classes outside this one reach the private handler, savePath,
     * saveVideo and stopTime.
     */
    public static Handler getHandler(VideoCutActivity activity) {
        return activity.mHandler;
    }

    public static String getSavePath(VideoCutActivity activity) {
        return activity.savePath;
    }

    public static void setSavePath(VideoCutActivity activity, String path) {
        activity.savePath = path;
    }

    public static void triggerSaveVideo(VideoCutActivity activity) {
        activity.saveVideo();
    }

    public static void triggerStopTime(VideoCutActivity activity) {
        activity.stopTime();
    }
}
