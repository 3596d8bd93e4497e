/*
 * Plays the video held in the static path and shows a crop frame over it. A row of aspect presets
 * moves that frame, and saving crops the source to the framed area. The seek bar follows playback
 * through a handler task that reposts itself each second, and the same task is removed on pause
 * and on destroy. onPrepared records the source size, which getCropValueInfo needs in order to
 * turn the frame's view coordinates into pixels of the source. Static accessors let helper objects
 * outside the activity read and change its handler and save path, and trigger its save and pause
 * steps.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.CutAdapter;
import flc.ast.bean.MyCutBean;
import flc.ast.databinding.ActivityVideoTailorBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;
import video.VideoEditorHolder;
import app.ad.bridge.AdBridgeListener;

public class VideoTailorActivity extends BaseAc<ActivityVideoTailorBinding> implements MediaPlayer.OnPreparedListener {

    /**
     * Read by initView and initData; when it is empty, initData returns before the presets are
     * built, so the list stays empty.
     */
    public static String videoPath = "";
    private CutAdapter cutAdapter;
    /**
     * Index of the selected preset; it starts at 0 to match the first item, which is created
     * already selected.
     */
    private int oldPosition = 0;
    private Dialog myTipDialog;
    private String savePath = "";
    /**
     * Stay -1 until onPrepared stores the source dimensions.
     */
    protected int mVideoOriWidth = -1;
    protected int mVideoOriHeight = -1;
    private Handler mHandler = new Handler();

    /**
     * Moves the seek bar to the player's position and reposts itself after 1000 ms, so it runs
     * until removeCallbacks is called or the position is negative.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            if (mDataBinding.videoView.getCurrentPosition() >= 0) {
                mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition());
                mHandler.postDelayed(mTaskUpdateTime, 1000);
            }
        }
    };

    private void cutVideo() {
        // Frame coordinates already scaled to source pixels, so this relies on onPrepared having
        // run.
        Rect rect = getCropValueInfo();
        // right/bottom carry the crop size, left/top its origin; the listener shows progress and
        // failure, and on success keeps the output path and saves it.
        VideoEditorHolder.editor.cropVideo(videoPath, rect.right, rect.bottom, rect.left, rect.top, new AdBridgeListener(this, 17));
    }

    @Override
    public void initData() {
        // initData uses cutAdapter, which initView creates, so initView has to run first.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Each layout change reapplies the selected preset's margins, so the frame follows the
        // video view's new bounds.
        mDataBinding.videoView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> setView(oldPosition));

        List<MyCutBean> list = new ArrayList<>();
        // The first item's -1 value differs from the ratios passed to the others; it is created
        // selected.
        list.add(new MyCutBean(getString(R.string.cut_original), R.drawable.icon_cut_original, -1, true));
        list.add(new MyCutBean("自由", R.drawable.icon_cut_free, 1f, false));
        list.add(new MyCutBean("1:1", R.drawable.icon_cut_11, 1f, false));
        list.add(new MyCutBean("3:4", R.drawable.icon_cut_34, 3f / 4, false));
        list.add(new MyCutBean("4:3", R.drawable.icon_cut_43, 4f / 3, false));
        cutAdapter.setList(list);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.bottomContainer);
        mDataBinding.setClickListener(this);

        mDataBinding.endTimeText.setText(" / " + TimeUtil.getMmss(MediaUtil.getDuration(videoPath)));
        mDataBinding.seekBar.setMax((int) MediaUtil.getDuration(videoPath));
        mDataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mDataBinding.videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The prepared listener is set before the path, so onPrepared sees this source.
        mDataBinding.videoView.setOnPreparedListener(this);
        mDataBinding.videoView.setVideoPath(videoPath);
        // Playback restarts from startTime when it completes, which also reposts the update task.
        mDataBinding.videoView.setOnCompletionListener(mp -> startTime());
        startTime();

        mDataBinding.recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        cutAdapter = new CutAdapter();
        mDataBinding.recycleView.setAdapter(cutAdapter);
        cutAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_play) {
            if (mDataBinding.videoView.isPlaying()) {
                stopTime();
            } else {
                startTime();
            }
        } else if (id == R.id.tv_save) {
            cutVideo();
        }
    }

    private void startTime() {
        mDataBinding.videoView.start();
        mDataBinding.playIcon.setSelected(true);
        mHandler.post(mTaskUpdateTime);
    }

    private void stopTime() {
        mDataBinding.videoView.pause();
        mDataBinding.playIcon.setSelected(false);
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving while the video plays must not keep the self-reposting update alive.
        mHandler.removeCallbacks(mTaskUpdateTime);
    }

    /**
     * Clears the old item's selection and sets the new one, refreshing only those two rows, then
     * applies that preset's margins.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        cutAdapter.getItem(oldPosition).setSelect(false);
        cutAdapter.notifyItemChanged(oldPosition);
        oldPosition = position;
        cutAdapter.getItem(position).setSelect(true);
        cutAdapter.notifyItemChanged(position);
        setView(position);
    }

    /**
     * Computes the frame's four margins for the chosen preset and passes them to the cut view.
     */
    private void setView(int position) {
        int l1 = mDataBinding.videoView.getLeft();
        int l2 = mDataBinding.videoView.getRight() - mDataBinding.videoView.getWidth();
        int t1 = mDataBinding.videoView.getTop();
        int t2 = mDataBinding.videoView.getBottom() - mDataBinding.videoView.getHeight();
        // any other position keeps the margins taken from the video view
        int left = l1, top = t1, right = l2, bottom = t2;
        // For example, position 3 gives margins of 120 on the sides and 100 on top and bottom, and
        // position 4 gives 100 and 400.
        switch (position) {
            case 1:
                left = 100;
                top = 100;
                right = 100;
                bottom = 100;
                break;
            case 2:
                left = 50;
                top = 50;
                right = 50;
                bottom = 50;
                break;
            case 3:
                left = 120;
                top = 100;
                right = 120;
                bottom = 100;
                break;
            case 4:
                left = 100;
                top = 400;
                right = 100;
                bottom = 400;
                break;
        }
        mDataBinding.cutView.setMargin(left, top, right, bottom);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // These sizes are what getCropValueInfo scales by.
        mVideoOriWidth = mp.getVideoWidth();
        Log.e("TAG", "onPrepared: " + mVideoOriWidth);
        mVideoOriHeight = mp.getVideoHeight();
    }

    // Maps the cut box onto the video: x and y go into left/top, width and height into right/bottom.
    private Rect getCropValueInfo() {
        // The four values are the frame's edges in the cut view's coordinates: left, top, right,
        // bottom.
        float[] arr = mDataBinding.cutView.getCutArr();
        float left = arr[0];
        float top = arr[1];
        float right = arr[2];
        float bottom = arr[3];
        int w = mDataBinding.cutView.getRectWidth();
        int h = mDataBinding.cutView.getRectHeight();

        // Edges become fractions of the cut view, and widths are right minus left. For example, a
        // 1000x500 view with edges 100, 50, 600, 450 gives 0.1, 0.1, 0.5 and 0.8.
        float ls = left / w;
        float ts = top / h;
        float ws = right / w - ls;
        float hs = bottom / h - ts;

        // With a 1920x1080 source, the example above yields x 192, y 108, width 960 and height
        // 864.
        int wm = mVideoOriWidth;
        int hm = mVideoOriHeight;

        return new Rect((int) (ls * wm), (int) (ts * hm), (int) (ws * wm), (int) (hs * hm));
    }

    /**
     * Shows the saving dialog, then runs VideoTailorSaveRunnable after one second on a new handler
     * bound to the calling thread's looper.
     */
    private void saveVideo() {
        showDialog(getString(R.string.video_saving));
        new Handler().postDelayed(new VideoTailorSaveRunnable(this), 1000L);
    }

    /**
     * These static helpers give outside classes access to private state and steps of the given
     * activity.
     */
    public static Handler getHandler(VideoTailorActivity activity) {
        return activity.mHandler;
    }

    public static String getSavePath(VideoTailorActivity activity) {
        return activity.savePath;
    }

    public static void setSavePath(VideoTailorActivity activity, String path) {
        activity.savePath = path;
    }

    public static void triggerSaveVideo(VideoTailorActivity activity) {
        activity.saveVideo();
    }

    public static void triggerStopTime(VideoTailorActivity activity) {
        activity.stopTime();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_tailor;
    }
}
