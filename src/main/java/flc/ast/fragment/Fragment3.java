/*
 * Offers the entry points of a tools page: the history screen, four video-selection modes, and a
 * screen-capture feature started through ScreenShotEntry. Each mode button writes a number from 1
 * to 4 into the static SelVideoActivity.type before it starts that activity, so the activity
 * depends on this shared field. A helper checks the draw-over-other-apps permission and, when it
 * is missing, shows a dialog whose confirm button asks for it.
 */
package flc.ast.fragment;

import listener.ResultListener;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.valtaza.screenshot.ScreenShotEntry;

import flc.ast.R;
import flc.ast.activity.HistoryActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.databinding.Fragment3Binding;

import app.ad.bridge.AdBridgeListener;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.base.GeneralEvtDialog;
import stark.common.basic.event.EventStatProxy;

public class Fragment3 extends BaseNoModelFragment<Fragment3Binding> {

    /**
     * Shows a dialog to grant the overlay permission when it is not granted and returns false;
     * returns true when it is.
     */
    private boolean checkOverlayPermission() {
        if (!PermissionUtils.isGrantedDrawOverlays()) {
            new GeneralEvtDialog.Builder(mActivity)
                    .content(getString(R.string.get_permission))
                    .rightBtnListener(Fragment3::onRequestClick)
                    .build().show();
            return false;
        } else {
            return true;
        }
    }

    /** The dialog's confirm button: asks for the overlay permission. */
    public static void onRequestClick(View view) {
        // A null callback is passed, so the request's outcome is not reported back here.
        PermissionUtils.requestDrawOverlays(null);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity,mDataBinding.topContainer);
        EventStatProxy.getInstance().statEvent5(mActivity,mDataBinding.bottomContainer);
        // Clicks are delivered through a ResultListener built with this fragment and 4, and not by
        // passing the fragment itself.
        mDataBinding.setClickListener(new ResultListener(this, 4));
    }

    @Override
    public void initData() {

    }

    @Override
    public int onCreate() {
        return R.layout.fragment_3;
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.ll_history) {
            startActivity(new Intent(mContext, HistoryActivity.class));
        } else if (id == R.id.ll_button1) {
            // The mode is placed in the static field first, because the activity that is started
            // reads it from there and no extra is put in the launch.
            SelVideoActivity.type = 1;
            startActivity(SelVideoActivity.class);
        } else if (id == R.id.ll_button2) {
            SelVideoActivity.type = 2;
            startActivity(SelVideoActivity.class);
        } else if (id == R.id.ll_button3) {
            SelVideoActivity.type = 3;
            startActivity(SelVideoActivity.class);
        } else if (id == R.id.ll_button4) {
            SelVideoActivity.type = 4;
            startActivity(SelVideoActivity.class);
        } else if (id == R.id.ll_screen) {
            // Screen capture starts with a default CustomConfig, and its callback is an
            // AdBridgeListener built with this fragment and 4.
            ScreenShotEntry.start(new ScreenShotEntry.CustomConfig(), new AdBridgeListener(this, 4));
        }
    }
}
