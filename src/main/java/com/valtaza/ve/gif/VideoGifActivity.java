package com.valtaza.ve.gif;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

/**
 * The GIF screen with only what the app calls: it keeps the "hasReqRet" extra, shows a progress
 * dialog and toasts a failure.
 */
public class VideoGifActivity extends AppCompatActivity {
    public boolean hasReqRet;
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasReqRet = getIntent().getBooleanExtra("hasReqRet", false);
    }

    public void onEditProgress(int progress) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        // Shown as a percent. For example, 42 becomes "42%".
        mDialog.setMessage(progress + "%");
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * The dialog is closed first; only msg is shown to the user.
     */
    public void onEditFailure(Throwable error, String msg) {
        dismissDialog();
        ToastUtils.showShort(msg);
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
