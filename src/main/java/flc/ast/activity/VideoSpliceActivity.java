/*
 * Previews and merges several videos held in the static listPath. The list is shown in a
 * horizontal SpliceAdapter where each row can be replaced, moved down or deleted, and more clips
 * are added through SelVideoActivity. Each change to the list goes through updateData and then
 * setPlayer, which restarts the preview from the first clip. Save needs at least two clips and
 * calls VideoEditor.merge with a CallbackDispatcher. The static methods at the bottom expose the
 * handler, adapter, playNum, videoLength and savePath, and trigger setPlayer, startTime and
 * saveVideo.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import ads.callback.CallbackDispatcher;

import click.ClickDispatcher;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import editor.VideoEditor;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.SpliceAdapter;
import flc.ast.databinding.ActivityVideoSpliceBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;

import app.worker.TaskRunnable;

public class VideoSpliceActivity extends BaseAc<ActivityVideoSpliceBinding> {
    private SpliceAdapter spliceAdapter;
    private Handler mHandler = new Handler();
    private long videoLength;
    /**
     * Static, so it outlives each instance and must be filled before launch; if it is empty,
     * initData does nothing.
     */
    public static List<String> listPath = new ArrayList();
    /**
     * Index of the clip being previewed; setPlayer resets it to 0, and it otherwise changes only
     * through setPlayNum.
     */
    private int playNum = 0;
    private String savePath = "";
    private Dialog myTipDialog;
    /**
     * Row chosen for replacement; it is read when the 1001 result comes back.
     */
    private int selPosition = 0;
    private final Runnable mTaskUpdateTime = new TaskRunnable(this, 20);

    public VideoSpliceActivity() {
    }

    /**
     * Runs SpliceSaveRunnable after one second, with no dialog of its own; mergeVideo has already
     * shown one.
     */
    private void saveVideo() {
        (new Handler()).postDelayed(new SpliceSaveRunnable(this), 1000L);
    }

    private void setPlayer() {
        this.playNum = 0;
        this.spliceAdapter.notifyDataSetChanged();
        // Reads element 0, so the list must not be empty; initData checks the size, and delete
        // always keeps one clip.
        this.videoLength = MediaUtil.getDuration(listPath.get(0));
        this.mDataBinding.seekBar.setMax((int)this.videoLength);
        this.mDataBinding.endTimeText.setText(" / " + TimeUtil.getMmss(this.videoLength));
        this.mDataBinding.videoView.setVideoPath(listPath.get(0));
        // The video is seeked to 1 ms before playback and time updates start.
        this.mDataBinding.videoView.seekTo(1);
        this.mDataBinding.videoView.setOnCompletionListener(new VideoCompletionListener(this, 1));
        this.startTime();
    }

    private void mergeVideo() {
        this.showDialog(this.getString(R.string.video_saving));
        VideoEditor.INSTANCE.merge(listPath, new CallbackDispatcher(this, 17));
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

    private void updateData() {
        this.spliceAdapter.setList(listPath);
        // Tells the adapter which row is last; for example, 3 clips give 2.
        this.spliceAdapter.lastIndex = listPath.size() - 1;
    }

    @Override
    public void initData() {
        if (listPath.size() != 0) {
            this.updateData();
            this.setPlayer();
        }
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, this.mDataBinding.bottomContainer);
        this.mDataBinding.setClickListener(new ClickDispatcher(this, 9));
        this.mDataBinding.addVideoIcon.setOnClickListener(this);
        this.mDataBinding.recycleView.setLayoutManager(new LinearLayoutManager(this.mContext, LinearLayoutManager.HORIZONTAL, false));
        this.spliceAdapter = new SpliceAdapter();
        this.mDataBinding.recycleView.setAdapter(this.spliceAdapter);
        this.spliceAdapter.addChildClickViewIds(R.id.iv_sel_video, R.id.iv_down, R.id.iv_del);
        this.spliceAdapter.setOnItemClickListener(this);
        this.spliceAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 replaces the clip at selPosition, 1002 appends a new clip.
        if (resultCode == RESULT_OK) {
            // The path comes back from SelVideoActivity in the videoPath extra.
            String path = data.getStringExtra("videoPath");
            if (requestCode == 1001) {
                listPath.set(this.selPosition, path);
            } else if (requestCode == 1002) {
                listPath.add(path);
            }

            this.updateData();
            this.setPlayer();
        }

    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.iv_save:
                // Merging needs two or more clips; with fewer, only a toast is shown.
                if (listPath.size() < 2) {
                    ToastUtils.showShort(this.getString(R.string.tip_merge));
                    return;
                }

                this.mDataBinding.videoView.isPlaying();
                this.mergeVideo();
                break;
            case R.id.iv_play:
                if (this.mDataBinding.videoView.isPlaying()) {
                    this.stopTime();
                } else {
                    this.startTime();
                }
                break;
            case R.id.iv_add_video:
                Intent intent = new Intent(this, SelVideoActivity.class);
                intent.putExtra("Again", "Again");
                this.startActivityForResult(intent, 1002);
            default:
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.iv_del:
                // Keeping at least one clip is what keeps setPlayer's get(0) valid.
                if (listPath.size() <= 1) {
                    ToastUtils.showShort(this.getString(R.string.tip_keep_one));
                    return;
                }

                listPath.remove(position);
                this.updateData();
                this.setPlayer();
                break;
            case R.id.iv_down:
                // Swaps the row with the one below it; at position 0 with 3 clips, clips 0 and 1
                // trade places.
                Collections.swap(listPath, position, position + 1);
                this.updateData();
                this.setPlayer();
                break;
            case R.id.iv_sel_video:
                this.selPosition = position;
                Intent intent = new Intent(this, SelVideoActivity.class);
                intent.putExtra("Again", "Again");
                // The chosen row index is stored first, so the 1001 result replaces that row.
                this.startActivityForResult(intent, 1001);
            default:
        }
    }

    /**
     * Stopping here pauses the video and removes the pending time update, so neither keeps running
     * while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.stopTime();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_splice;
    }

    /**
     * These static methods let classes outside this one read and set the private preview state and
     * call the private playback and save steps.
     */
    public static Handler getHandler(VideoSpliceActivity activity) {
        return activity.mHandler;
    }

    public static int getPlayNum(VideoSpliceActivity activity) {
        return activity.playNum;
    }

    public static String getSavePath(VideoSpliceActivity activity) {
        return activity.savePath;
    }

    public static SpliceAdapter getSpliceAdapter(VideoSpliceActivity activity) {
        return activity.spliceAdapter;
    }

    public static long getVideoLength(VideoSpliceActivity activity) {
        return activity.videoLength;
    }

    public static void setPlayNum(VideoSpliceActivity activity, int num) {
        activity.playNum = num;
    }

    public static void setSavePath(VideoSpliceActivity activity, String path) {
        activity.savePath = path;
    }

    public static void setVideoLength(VideoSpliceActivity activity, long length) {
        activity.videoLength = length;
    }

    public static void triggerSaveVideo(VideoSpliceActivity activity) {
        activity.saveVideo();
    }

    public static void triggerSetPlayer(VideoSpliceActivity activity) {
        activity.setPlayer();
    }

    public static void triggerStartTime(VideoSpliceActivity activity) {
        activity.startTime();
    }
}
