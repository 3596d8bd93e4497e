package com.valtaza.ve.audio;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The audio-extraction screen with only what the app calls: it keeps the "hasReqRet" extra and
 * shows or dismisses a progress dialog.
 */
public class VideoExtractAudioActivity extends AppCompatActivity {
    public boolean hasReqRet;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays false when the extra is missing.
        hasReqRet = getIntent().getBooleanExtra("hasReqRet", false);
    }

    /**
     * The dialog is made once; repeated calls only update the message.
     */
    public void showDialog(String msg) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setMessage(msg);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
