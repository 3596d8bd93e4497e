/*
 * Result page that decodes the PNG at retPath into the layout's image view.
 */
package com.valtaza.screenshot.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.valtaza.screenshot.R;
import com.valtaza.screenshot.databinding.ActivitySstDefShowRetBinding;

/**
 * The default result page: the long screenshot in a scrolling view.
 */
public class DefShowRetActivity extends BaseShowRetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate fills retPath from the "path" extra.
        super.onCreate(savedInstanceState);
        ActivitySstDefShowRetBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_sst_def_show_ret);
        // decodeFile gives null for a missing file, leaving the view empty.
        binding.ivRet.setImageBitmap(BitmapFactory.decodeFile(retPath));
    }
}
