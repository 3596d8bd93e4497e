/*
 * Shows the audio path as plain text and plays the file through a MediaPlayer that starts itself
 * once asynchronous preparation completes. start and startForRet differ only in whether a result
 * is requested, and both pass the path as the "path" extra. An IOException or RuntimeException
 * during setup replaces the text with the exception message, and the player is released in
 * onDestroy.
 */
package com.valtaza.ve.audio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

import stark.common.basic.utils.IntentUtil;

/**
 * Plays an audio file given by the "path" extra.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    private MediaPlayer mPlayer;

    public static void start(Context context, String path) {
        context.startActivity(IntentUtil.getIntent(context, AudioPlayerActivity.class).putExtra("path", path));
    }

    public static void startForRet(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AudioPlayerActivity.class).putExtra("path", path), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        TextView textView = new TextView(this);
        textView.setText(path);
        setContentView(textView);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            // Playback begins only after prepareAsync has finished, because MediaPlayer must not
            // be started before it is prepared.
            mPlayer.setOnPreparedListener(MediaPlayer::start);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The screen then shows the error in place of the path, and the player is still
            // released in onDestroy.
            textView.setText(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPlayer is assigned before the try block, so it is already set by the time the activity
        // is destroyed.
        mPlayer.release();
    }
}
