/*
 * Plays a video under a text sticker whose wording the user types and whose colour comes from a
 * swatch row. Saving pauses playback, shows a progress dialog, hides the sticker's help box and
 * hands the work to VideoTextSaveCallback through RxUtil. A layout listener keeps videoWidth and
 * videoHeight equal to the video view's current size for use by that save code. As on the crop
 * screen, a self-reposting handler task moves the seek bar each second and is removed on pause and
 * on destroy. Static accessors expose the size, save path and handler, and trigger the save and
 * pause steps for helpers outside the activity.
 */
package flc.ast.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.ColorAdapter;
import flc.ast.bean.MyColorBean;
import flc.ast.databinding.ActivityVideoTextBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.TimeUtil;

public class VideoTextActivity extends BaseAc<ActivityVideoTextBinding> {

    public static String videoPath = "";
    /**
     * Updated by the layout listener in initView; both are 0 until the first layout.
     */
    private int videoWidth;
    private int videoHeight;
    private ColorAdapter colorAdapter;
    /**
     * Index of the selected swatch; it starts at 0 because the first colour is created selected.
     */
    private int colorPos = 0;
    private String savePath = "";
    private Handler mHandler = new Handler();

    /**
     * Sets the seek bar to the player's position and reposts after 1000 ms while that position is
     * not negative.
     */
    private final Runnable mTaskUpdateTime = new Runnable() {
        public void run() {
            if (mDataBinding.videoView.getCurrentPosition() >= 0) {
                mDataBinding.seekBar.setProgress(mDataBinding.videoView.getCurrentPosition());
                mHandler.postDelayed(mTaskUpdateTime, 1000);
            }
        }
    };

    /**
     * Uses colorAdapter, which initView creates, so it must run after initView.
     */
    @Override
    public void initData() {
        List<MyColorBean> list = new ArrayList<>();
        list.add(new MyColorBean("#000000", true));
        list.add(new MyColorBean("#FFFFFF", false));
        list.add(new MyColorBean("#E12D2D", false));
        list.add(new MyColorBean("#FFA8A8", false));
        list.add(new MyColorBean("#FFB652", false));
        list.add(new MyColorBean("#FFF62C", false));
        list.add(new MyColorBean("#79BA56", false));
        list.add(new MyColorBean("#35B9B0", false));
        list.add(new MyColorBean("#3F68BC", false));
        list.add(new MyColorBean("#9F45F1", false));
        list.add(new MyColorBean("#E85C90", false));
        list.add(new MyColorBean("#C0C0C0", false));
        list.add(new MyColorBean("#CA58C9", false));
        list.add(new MyColorBean("#8A72E1", false));
        list.add(new MyColorBean("#46D5AF", false));
        list.add(new MyColorBean("#5E8C4F", false));
        colorAdapter.setList(list);
        // Black, matching the preselected first swatch, so the sticker and the row agree before
        // any tap.
        mDataBinding.textStickerView.setTextColor(Color.parseColor("#000000"));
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
        // The path is set before the listeners below, and startTime is called at once; the seek
        // bar max comes from the file's duration.
        mDataBinding.videoView.setVideoPath(videoPath);
        startTime();
        mDataBinding.recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorAdapter();
        mDataBinding.recycleView.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(this);
        // Looping is set on the player, and the completion listener below also restarts playback
        // through startTime.
        mDataBinding.videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
        });
        mDataBinding.videoView.setOnCompletionListener(mp -> startTime());
        // Width and height are recomputed from the new bounds on every layout pass.
        mDataBinding.videoView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            setVideoWidth(this, right - left);
            setVideoHeight(this, bottom - top);
        });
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
        } else if (id == R.id.iv_save) {
            save();
        } else if (id == R.id.iv_text_ok) {
            // hide the soft keyboard, focusing a hidden helper view when nothing has focus
            Window window = getWindow();
            if (window != null) {
                View v = window.getCurrentFocus();
                if (v == null) {
                    View decorView = window.getDecorView();
                    View viewWithTag = decorView.findViewWithTag("keyboardTagView");
                    if (viewWithTag == null) {
                        // A zero-size EditText is added once and found again by its tag on later
                        // taps, so it always gives a view that can take focus.
                        v = new EditText(window.getContext());
                        v.setTag("keyboardTagView");
                        ((ViewGroup) decorView).addView(v, 0, 0);
                    } else {
                        v = viewWithTag;
                    }
                    v.requestFocus();
                }
                // Uses the focused view's window token, which is why a focused view is ensured
                // above.
                InputMethodManager imm = (InputMethodManager) com.blankj.utilcode.util.Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            // The keyboard is hidden first; empty input then only shows a toast and leaves the
            // sticker's text unchanged.
            if (TextUtils.isEmpty(mDataBinding.editText.getText().toString())) {
                ToastUtils.showShort(R.string.tip_input_text);
                return;
            }
            mDataBinding.textStickerView.setText(mDataBinding.editText.getText().toString());
        }
    }

    /**
     * Pauses playback, shows the dialog at 0 percent and turns off the help box, all before the
     * save callback starts.
     */
    private void save() {
        stopTime();
        // The format arguments are the percentage and the percent sign.
        showDialog(getString(R.string.text_save_progress, 0, "%"));
        mDataBinding.textStickerView.setShowHelpBox(false);
        RxUtil.create(new VideoTextSaveCallback(this));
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
     * Moves the selection flag from the old swatch to the tapped one, refreshes just those rows
     * and recolours the sticker.
     */
    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        colorAdapter.getItem(colorPos).setSelect(false);
        colorAdapter.notifyItemChanged(colorPos);
        colorPos = position;
        colorAdapter.getItem(position).setSelect(true);
        colorAdapter.notifyItemChanged(position);
        // Each colour string is a hex code like "#E12D2D", which Color.parseColor accepts.
        mDataBinding.textStickerView.setTextColor(Color.parseColor(colorAdapter.getItem(position).getColor()));
    }

    /**
     * Shows the saving dialog and runs VideoTextSaveRunnable one second later on a handler bound
     * to the calling thread's looper.
     */
    private void saveVideo() {
        showDialog(getString(R.string.video_saving));
        new Handler().postDelayed(new VideoTextSaveRunnable(this), 1000L);
    }

    /**
     * These static helpers let outside classes read and set private state of the given activity
     * and call its private pause and save steps.
     */
    public static int getVideoWidth(VideoTextActivity activity) {
        return activity.videoWidth;
    }

    public static void setVideoWidth(VideoTextActivity activity, int width) {
        activity.videoWidth = width;
    }

    public static int getVideoHeight(VideoTextActivity activity) {
        return activity.videoHeight;
    }

    public static void setVideoHeight(VideoTextActivity activity, int height) {
        activity.videoHeight = height;
    }

    public static String getSavePath(VideoTextActivity activity) {
        return activity.savePath;
    }

    public static void setSavePath(VideoTextActivity activity, String path) {
        activity.savePath = path;
    }

    public static Handler getHandler(VideoTextActivity activity) {
        return activity.mHandler;
    }

    public static void triggerStopTime(VideoTextActivity activity) {
        activity.stopTime();
    }

    public static void triggerSaveVideo(VideoTextActivity activity) {
        activity.saveVideo();
    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_text;
    }
}
