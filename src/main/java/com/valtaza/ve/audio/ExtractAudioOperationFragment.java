/*
 * Offers every AudioFormat in a horizontal list and shows the chosen one in a text line above it,
 * and other code reads the choice from mSelAudioFormat. On view creation the list is filled, the
 * click listener is installed and the item at the adapter's selectedPosition is applied, so a
 * format is chosen as soon as the view exists. updateSelFormatView stores the format first and
 * updates the label only if the label exists.
 */
package com.valtaza.ve.audio;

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

import com.valtaza.ve.format.FormatAdapter;

import java.util.Arrays;

import ads.callback.CallbackDispatcher;
import stark.common.basic.media.audio.AudioFormat;

/**
 * Audio-format step of the audio extraction: the tapped format becomes mSelAudioFormat and is
 * shown above the list.
 */
public class ExtractAudioOperationFragment extends Fragment {
    public final FormatAdapter mFormatAdapter = new FormatAdapter();
    /**
     * Null until onCreateView sets it to the item at selectedPosition, and stays null if the view
     * is never created.
     */
    public AudioFormat mSelAudioFormat;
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
        mFormatAdapter.setList(Arrays.asList(AudioFormat.values()));
        mFormatAdapter.setOnItemClickListener(new CallbackDispatcher(this, 0));
        recyclerView.setAdapter(mFormatAdapter);
        root.addView(recyclerView);
        // With selectedPosition at its default 0, this preselects the first AudioFormat and fills
        // the label before the view is shown.
        updateSelFormatView((AudioFormat) mFormatAdapter.getItem(mFormatAdapter.selectedPosition));
        return root;
    }

    /**
     * Stores the format even when no view exists yet, and String.valueOf writes "null" for a null
     * format rather than throwing.
     */
    public void updateSelFormatView(AudioFormat format) {
        mSelAudioFormat = format;
        if (mSelFormatView != null) {
            mSelFormatView.setText(String.valueOf(format));
        }
    }
}
