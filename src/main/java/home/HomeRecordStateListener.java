package home;

import android.text.TextUtils;

import com.blankj.utilcode.util.U_2;
import com.blankj.utilcode.util.j_2;

import data.AppLiveData;

import flc.ast.R;
import flc.ast.databinding.FragmentHomeBinding;
import flc.ast.fragment.HomeFragment;

import java.io.File;

import stark.common.basic.utils.FileUtil;

public final class HomeRecordStateListener implements com.valtaza.screenshot.RecordStateListener {
    public final HomeFragment fragment;

    public HomeRecordStateListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public void onStateChanged(int i) {
        HomeFragment homeFragment = fragment;
        // State 2 starts the timer runnable. State 3 removes it and shows suspended. Any other
        // state is treated as ended.
        if (i == 2) {
            HomeFragment.getHandler(homeFragment).post(HomeFragment.getTimeRunnable(homeFragment));
            ((FragmentHomeBinding) fragment.mDataBinding).ivRecord.setImageResource(R.drawable.aa2kaishi);
        } else if (i == 3) {
            HomeFragment.getHandler(homeFragment).removeCallbacks(HomeFragment.getTimeRunnable(homeFragment));
            ((FragmentHomeBinding) fragment.mDataBinding).tvRecordState.setText(R.string.video_mt7_suspended);
        } else {
            ((FragmentHomeBinding) fragment.mDataBinding).tvRecordState.setText(fragment.getString(R.string.video_mt7_ended));
            ((FragmentHomeBinding) fragment.mDataBinding).ivRecord.setImageResource(R.drawable.aa2lujing);
            // The timer is stopped before the recorded file is handled.
            HomeFragment.getHandler(homeFragment).removeCallbacks(HomeFragment.getTimeRunnable(homeFragment));
            String str = HomeFragment.getRecorder(fragment).filePath;
            // With no path, only the UI is reset: no copy, no message and no event.
            if (!TextUtils.isEmpty(str)) {
                // The target is a new .mp4 path under "/fileRecord".
                String generateFilePath = FileUtil.generateFilePath("/fileRecord", ".mp4");
                File srcFile = j_2.g(str);
                File destFile = j_2.g(generateFilePath);
                // Directories and files take separate copy calls. A null source skips the copy,
                // but the message and event still follow.
                if (srcFile != null) {
                    if (srcFile.isDirectory()) {
                        j_2.a(srcFile, destFile, true);
                    } else {
                        j_2.b(srcFile, destFile, true);
                    }
                }
                U_2.b(R.string.aa5fffffff);
                // The value 11 is posted only after a recording with a path ends.
                AppLiveData.instance.getRecordEvent().postValue(11);
            }
        }
    }
}
