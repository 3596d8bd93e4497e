package com.valtaza.picselect.activity;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the picker screens: the loading dialog and its dismissal.
 */
public class BaseSelectActivity extends AppCompatActivity {
    protected ProgressDialog mLoadingDialog;

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
