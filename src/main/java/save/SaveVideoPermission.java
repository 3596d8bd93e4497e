/*
 * Permission callback that, once permission is granted, posts a save_ing message for the dialog's
 * tag and then starts the asynchronous copy in SaveVideoCallback; a denial does nothing.
 */
package save;

import org.greenrobot.eventbus.EventBus;

import flc.ast.dialog.HistoryDialog;

import event.MessageEvent;

import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public final class SaveVideoPermission extends StkPermissionHelper.ACallback {
    public final HistoryDialog dialog;

    public SaveVideoPermission(HistoryDialog historyDialog) {
        this.dialog = historyDialog;
    }

    public void onDenied(boolean isAlwaysDenied) {
    }

    public void onGranted() {
        EventBus.getDefault().post(new MessageEvent(dialog.tag, "save_ing"));
        RxUtil.create(new SaveVideoCallback(this));
    }
}
