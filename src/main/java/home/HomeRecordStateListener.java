/*
 * Reacts to screen-recording state codes by updating the home fragment's record icon, status text
 * and elapsed-time ticker. On an end, it moves the finished recording into the app's record
 * folder. State 2 starts the fragment's time runnable, state 3 stops it and shows a suspended
 * label, and every other code counts as an end. The end path reads the recorder's output path,
 * moves the file, shows a toast and posts 11 to the shared record event so observers can react.
 */
package home;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;

import data.AppLiveData;

import flc.ast.R;
import flc.ast.fragment.HomeFragment;

import java.io.File;

import stark.common.basic.utils.FileUtil;

public final class HomeRecordStateListener implements com.valtaza.screenshot.RecordStateListener {
    public final HomeFragment fragment;

    public HomeRecordStateListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public void onStateChanged(int state) {
        if (state == 2) {
            // The ticker starts when this runnable is posted and stops when it is removed in the
            // other branches, so getTimeRunnable must return the same instance each time.
            HomeFragment.getHandler(fragment).post(HomeFragment.getTimeRunnable(fragment));
            fragment.mDataBinding.ivRecord.setImageResource(R.drawable.aa2kaishi);
        } else if (state == 3) {
            HomeFragment.getHandler(fragment).removeCallbacks(HomeFragment.getTimeRunnable(fragment));
            fragment.mDataBinding.tvRecordState.setText(R.string.video_mt7_suspended);
        } else {
            fragment.mDataBinding.tvRecordState.setText(fragment.getString(R.string.video_mt7_ended));
            fragment.mDataBinding.ivRecord.setImageResource(R.drawable.aa2lujing);
            HomeFragment.getHandler(fragment).removeCallbacks(HomeFragment.getTimeRunnable(fragment));
            String outputPath = HomeFragment.getRecorder(fragment).outputPath;
            // With no path, only the UI is reset: no move, no message and no event.
            if (!TextUtils.isEmpty(outputPath)) {
                // Each finished recording gets a fresh .mp4 path under /fileRecord.
                String destPath = FileUtil.generateFilePath("/fileRecord", ".mp4");
                File srcFile = FileUtils.getFileByPath(outputPath);
                File destFile = FileUtils.getFileByPath(destPath);
                // Directories and files take separate move calls. A null source skips the move,
                // but the message and event still follow.
                if (srcFile != null) {
                    if (srcFile.isDirectory()) {
                        FileUtils.moveDir(srcFile, destFile, null);
                    } else {
                        FileUtils.moveFile(srcFile, destFile, null);
                    }
                }
                ToastUtils.showShort(R.string.aa5fffffff);
                AppLiveData.instance.getRecordEvent().postValue(11);
            }
        }
    }
}
