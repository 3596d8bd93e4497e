/*
 * Background save of a history video: doBackground copies the dialog's private video to public
 * storage and emits the resulting Uri. accept then posts a save_suc message tagged with the
 * dialog's tag.
 */
package save;

import org.greenrobot.eventbus.EventBus;

import android.net.Uri;

import flc.ast.dialog.HistoryDialog;

import event.MessageEvent;

import io.reactivex.rxjava3.core.ObservableEmitter;

import stark.common.basic.utils.FileP2pUtil;
import stark.common.basic.utils.RxUtil;

public final class SaveVideoCallback implements RxUtil.Callback<Uri> {
    public final SaveVideoPermission task;

    public SaveVideoCallback(SaveVideoPermission task) {
        this.task = task;
    }

    public void accept(Uri uri) {
        EventBus.getDefault().post(new MessageEvent(task.dialog.tag, "save_suc"));
    }

    public void doBackground(ObservableEmitter observableEmitter) {
        HistoryDialog dialog = task.dialog;
        observableEmitter.onNext(FileP2pUtil.copyPrivateVideoToPublic(dialog.context, dialog.videoFileBean.getUrl()));
    }
}
