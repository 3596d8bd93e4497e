package com.valtaza.ve.cut;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valtaza.ve.databinding.FragmentCutOperationBinding;

/**
 * Cut step of the video editor: holds the chosen range [mCutStartTime, mCutEndTime] in ms and
 * inflates the views that show it.
 */
public class CutOperationFragment extends Fragment {
    public FragmentCutOperationBinding mDataBinding;
    /**
     * Both are 0 until set. Times are in ms.
     */
    public long mCutStartTime;
    public long mCutEndTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is replaced each time the view is created.
        mDataBinding = FragmentCutOperationBinding.inflate(inflater);
        return mDataBinding.getRoot();
    }
}
