/*
 * Offers every VideoFormat in a horizontal list and shows the chosen one in a text line above it,
 * and other code reads the choice from mSelVideoFormat. On view creation the list is filled, taps
 * are routed to an EventDispatcher built with this fragment, and the item at the adapter's
 * selectedPosition is applied. updateSelFormatView stores the format before touching the label,
 * which exists only after onCreateView.
 */
package com.valtaza.ve.format;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import java.util.Arrays;

import app.events.EventDispatcher;
import stark.common.basic.media.video.VideoFormat;

/**
 * Output-format step of the format conversion: the tapped format becomes mSelVideoFormat and is
 * shown above the list.
 */
public class FmtConvertOperationFragment extends Fragment {
    public final FormatAdapter mFormatAdapter = new FormatAdapter();
    /**
     * Null until onCreateView sets it, and stays null if the view is never created.
     */
    public VideoFormat mSelVideoFormat;
    private TextView mSelFormatView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mSelFormatView = new TextView(inflater.getContext());
        root.addView(mSelFormatView);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        mFormatAdapter.setList(Arrays.asList(VideoFormat.values()));
        mFormatAdapter.setOnItemClickListener(new EventDispatcher(this, 0));
        recyclerView.setAdapter(mFormatAdapter);
        root.addView(recyclerView);
        // The adapter holds Objects, so the cast relies on the list having just been filled with
        // VideoFormat values. With selectedPosition at its default 0, this is the first format.
        updateSelFormatView((VideoFormat) mFormatAdapter.getItem(mFormatAdapter.selectedPosition));
        return root;
    }

    /**
     * Stores the format even when no view exists yet, and writes "null" for a null format.
     */
    public void updateSelFormatView(VideoFormat format) {
        mSelVideoFormat = format;
        if (mSelFormatView != null) {
            mSelFormatView.setText(String.valueOf(format));
        }
    }
}
