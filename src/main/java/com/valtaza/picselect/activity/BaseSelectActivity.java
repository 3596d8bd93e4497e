package com.valtaza.picselect.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picker screens: a loading dialog shown while the media are read.
 */
public class BaseSelectActivity extends AppCompatActivity {
    protected ProgressDialog mLoadingDialog;

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
