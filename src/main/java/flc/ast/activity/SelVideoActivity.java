/*
 * Shows a three-column grid of thumbnails for the device's videos and routes the tapped one
 * onward. initData asks for the media permission. Once it is granted, loadVideos builds the path
 * list in RxUtil's doBackground step, and accept hands that list to the adapter. On a tap, a
 * picker started with "Again" only returns the path. Otherwise the path is handed to the chosen
 * editing screen through a static field on that screen's class before the screen is started, and
 * the picker then finishes itself.
 */
package flc.ast.activity;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivitySelVideoBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * Video picker: lists the device's videos (MediaStore), newest first. A tap opens the editing screen chosen
 * by {@link #type} (1 cut, 2 splice, 3 crop, 4 text) for that video; started with the extra "Again" it
 * returns the path as result extra "videoPath" instead.
 */
public class SelVideoActivity extends BaseAc<ActivitySelVideoBinding> {
    /**
     * Set by the caller before starting this activity.
     */
    public static int type;
    /**
     * Items are plain file paths; Glide loads each thumbnail straight from the path into the
     * cell's image view.
     */
    private final BaseQuickAdapter<String, BaseViewHolder> videoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_sel_video) {
        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            Glide.with(helper.itemView).load(item).into((ImageView) helper.getView(R.id.iv_sel_thumb));
        }
    };

    @Override
    protected int onCreate() {
        return R.layout.activity_sel_video;
    }

    @Override
    protected void initView() {
        mDataBinding.ivBack.setOnClickListener(this);
        // Three cells per row.
        mDataBinding.rvSelVideo.setLayoutManager(new GridLayoutManager(mContext, 3));
        mDataBinding.rvSelVideo.setAdapter(videoAdapter);
        // The activity itself is the item listener, and taps reach onItemClickCallback with the
        // adapter position.
        videoAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        // The list is loaded only from onGranted, so without the permission the grid stays empty.
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.block_god_pms_desc_tip))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        RxUtil.create(new RxUtil.Callback<List<String>>() {
                            @Override
                            public void doBackground(ObservableEmitter<List<String>> emitter) {
                                // The whole list is emitted once, as a single item; accept then
                                // replaces the adapter's data with it.
                                emitter.onNext(loadVideos());
                            }

                            @Override
                            public void accept(List<String> paths) {
                                videoAdapter.setList(paths);
                            }
                        });
                    }
                }).request();
    }

    private List<String> loadVideos() {
        List<String> paths = new ArrayList<>();
        // Only the DATA column, the file path, is requested, sorted by DATE_ADDED descending.
        // Try-with-resources closes the cursor. A null cursor skips the loop and yields an empty
        // list.
        try (Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA, the only column in the projection.
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    @Override
    protected void onClickCallback(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String path = videoAdapter.getItem(position);
        // The "Again" extra is checked before type, so a picker started for a result never opens
        // an editor.
        if (getIntent().hasExtra("Again")) {
            setResult(RESULT_OK, new Intent().putExtra("videoPath", path));
            finish();
            return;
        }
        Class<?> screen;
        // type is a static field read at tap time, so it must be set before the tap; a later
        // change by another caller also takes effect here.
        switch (type) {
            case 1:
                VideoCutActivity.videoPath = path;
                screen = VideoCutActivity.class;
                break;
            case 2:
                // The splice list is cleared first, so the picked video becomes its only clip.
                VideoSpliceActivity.listPath.clear();
                VideoSpliceActivity.listPath.add(path);
                screen = VideoSpliceActivity.class;
                break;
            case 3:
                VideoTailorActivity.videoPath = path;
                screen = VideoTailorActivity.class;
                break;
            case 4:
                VideoTextActivity.videoPath = path;
                screen = VideoTextActivity.class;
                break;
            default:
                // An unknown type does nothing and leaves the picker open.
                return;
        }
        startActivity(new Intent(mContext, screen));
        // The picker finishes after starting the editor, so going back from the editor skips it.
        finish();
    }
}
