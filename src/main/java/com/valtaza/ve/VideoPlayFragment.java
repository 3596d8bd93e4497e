/*
 * Builds a bare VideoView in onCreateView, loads the "path" argument into it when one is given,
 * and exposes isPlaying, pause and play so other code can drive playback. All three control
 * methods check mVideoView for null, so before the view exists they do nothing and isPlaying
 * reports false.
 */
package com.valtaza.ve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import home.ClickHandler;

/**
 * Plays the video given by the "path" argument; a tap on the video pauses or plays it.
 */
public class VideoPlayFragment extends Fragment {
    /**
     * Null until onCreateView runs.
     */
    private VideoView mVideoView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mVideoView = new VideoView(inflater.getContext());
        // With no arguments, or no "path" key, no source is set and the view stays empty.
        String path = getArguments() == null ? null : getArguments().getString("path");
        if (path != null) {
            mVideoView.setVideoPath(path);
        }
        mVideoView.setOnClickListener(new ClickHandler(this, 5));
        return mVideoView;
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    public void pause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void play() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }
}
