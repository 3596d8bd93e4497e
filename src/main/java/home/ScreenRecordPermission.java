/*
 * Permission callback for screen recording. Once permission is granted, it prepares the home
 * fragment's recorder and then starts recording through ScreenRecordService2; a denial does
 * nothing.
 */
package home;

import com.valtaza.screenshot.ScreenShotEntry;

import flc.ast.fragment.HomeFragment;
import flc.ast.screen.ScreenRecordService2;

import stark.common.basic.utils.StkPermissionHelper;

public final class ScreenRecordPermission extends StkPermissionHelper.ACallback {
    public final HomeFragment fragment;

    public ScreenRecordPermission(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    public void onDenied(boolean isAlwaysDenied) {
    }

    public void onGranted() {
        HomeFragment.prepareRecord(fragment);
        ScreenShotEntry.screenRecStartRecord(ScreenRecordService2.class);
    }
}
