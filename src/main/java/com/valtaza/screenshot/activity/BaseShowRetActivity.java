package com.valtaza.screenshot.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the page that shows a long screenshot. It is opened with the PNG's path, which
 * subclasses find in retPath.
 */
public abstract class BaseShowRetActivity extends AppCompatActivity {
    public static final String EXTRA_PATH = "path";
    protected String retPath;

    public static void start(Context context, Class<? extends BaseShowRetActivity> clazz, String path) {
        Intent intent = new Intent(context, clazz).putExtra(EXTRA_PATH, path);
        // From a service or application context, startActivity needs NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the page was opened without the extra.
        retPath = getIntent().getStringExtra(EXTRA_PATH);
    }
}
