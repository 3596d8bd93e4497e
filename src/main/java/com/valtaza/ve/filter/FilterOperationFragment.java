/*
 * Shows a horizontal row of four fixed FilterItem entries and preselects the entry at the
 * adapter's mSelIndex as mSelFilterItem. Taps go to an AdBridgeListener built with this fragment.
 */
package com.valtaza.ve.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.ad.bridge.AdBridgeListener;
import vefilter.FilterItem;

/**
 * Filter step of the video editor: a row of filters; the tapped one becomes mSelFilterItem.
 */
public class FilterOperationFragment extends Fragment {
    public FilterItem mSelFilterItem;
    public final FilterAdapter mFilterAdapter = new FilterAdapter();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        // setList replaces the adapter's data, so recreating the view does not duplicate the
        // entries.
        mFilterAdapter.setList(Arrays.asList(
                new FilterItem("原图"),
                new FilterItem("黑白"),
                new FilterItem("反色"),
                new FilterItem("模糊")));
        // Read after setList so that the index refers to the new list. With mSelIndex at its
        // default 0, this is the first entry.
        mSelFilterItem = mFilterAdapter.getItem(mFilterAdapter.mSelIndex);
        mFilterAdapter.setOnItemClickListener(new AdBridgeListener(this, 0));
        recyclerView.setAdapter(mFilterAdapter);
        return recyclerView;
    }
}
