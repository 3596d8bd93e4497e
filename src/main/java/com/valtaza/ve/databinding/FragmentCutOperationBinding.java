/*
 * Builds the cut step's views in code: a LinearLayout holding a start-time TextView and an
 * end-time TextView, returned as a binding whose fields give direct access to them. Nothing is
 * inflated from XML, the layout keeps LinearLayout's default orientation, and the text views stay
 * empty until callers set them.
 */
package com.valtaza.ve.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the cut step: the start and end time of the chosen range.
 */
public final class FragmentCutOperationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final TextView tvEndTime;

    private FragmentCutOperationBinding(@NonNull LinearLayout rootView, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime) {
        this.rootView = rootView;
        this.tvStartTime = tvStartTime;
        this.tvEndTime = tvEndTime;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCutOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent container is passed in, so the root is not attached to any view here.
        LinearLayout root = new LinearLayout(inflater.getContext());
        TextView start = new TextView(inflater.getContext());
        TextView end = new TextView(inflater.getContext());
        root.addView(start);
        root.addView(end);
        return new FragmentCutOperationBinding(root, start, end);
    }
}
