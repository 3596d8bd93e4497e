/*
 * Displays the GIF named by the "path" extra in an ImageView that fills the screen, loaded through
 * Glide. start and startForRet differ only in whether a result is requested.
 */
package com.valtaza.ve.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows a made GIF, given by the "path" extra.
 */
public class ShowGifActivity extends AppCompatActivity {

    public static void start(Activity activity, String path) {
        activity.startActivity(new Intent(activity, ShowGifActivity.class).putExtra("path", path));
    }

    public static void startForRet(Activity activity, String path, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ShowGifActivity.class).putExtra("path", path), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        // asGif makes Glide decode the source as an animated GIF, and Glide.with(this) ties the
        // load to this activity's lifecycle.
        Glide.with(this).asGif().load(getIntent().getStringExtra("path")).into(imageView);
    }
}
