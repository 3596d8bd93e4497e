/*
 * Plays a single video in a Jzvd player, taking its URL from the "video" intent extra and loading
 * a poster image for it with Glide. Lifecycle calls are forwarded to Jzvd, so playback pauses and
 * resumes with the screen and all players are released on destroy.
 */
package flc.ast.activity;

import com.bumptech.glide.Glide;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityVideoPlayBinding;
import flc.ast.view.MyTitleView;

import cn.jzvd.Jzvd;

public class VideoPlayActivity extends BaseAc<ActivityVideoPlayBinding> {
    private String videoUrl;

    public VideoPlayActivity() {
    }

    @Override
    public MyTitleView getMyTitle() {
        return this.mDataBinding.titleView;
    }

    @Override
    public void initData() {
        this.mDataBinding.videoPlayer.posterImageView.setAdjustViewBounds(true);
        this.videoUrl = this.getIntent().getStringExtra("video");
        // The title argument is empty; the same URL also serves as Glide's source for the poster.
        this.mDataBinding.videoPlayer.setUp(this.videoUrl, "");
        Glide.with(this).load(this.videoUrl).into(this.mDataBinding.videoPlayer.posterImageView);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when Jzvd does not consume the press itself.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }

    }

    @Override
    public int onCreate() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }
}
