/*
 * Shows a popup of actions for one recorded video file: share, save, rename, a "more" dialog with
 * delete, and a move button that only closes the popup. The constructor builds both the rename
 * dialog and the more dialog in advance, each as a centred Dialog at 80% of the screen width.
 * onCreate wires the popup's own buttons, and a single onClick handles the clicks from the popup
 * and from both dialogs. Delete and rename post a MessageEvent with type "update" and the tag
 * given by the caller, so only the subscriber that checks for that tag reloads its list.
 */
package flc.ast.dialog;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import save.SaveVideoPermission;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.core.HorizontalAttachPopupView;

import flc.ast.R;
import flc.ast.bean.MyFileBean;

import java.io.File;

import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class HistoryDialog extends HorizontalAttachPopupView implements View.OnClickListener {

    public final Context context;
    public final Dialog dialog;
    public final EditText editText;

    public final Dialog dialogMore;

    public final MyFileBean videoFileBean;

    public final String tag;

    public HistoryDialog(@NonNull Context context, MyFileBean fileBean, String tag) {
        super(context);
        this.context = context;
        this.videoFileBean = fileBean;
        this.tag = tag;
        dialog = new Dialog(context, R.style.CustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rename, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a screen 1080 pixels wide gives a dialog 864 pixels wide.
        params.width = (int) (dm.widthPixels * 0.8);
        window.setAttributes(params);
        ImageView ivCancel = view.findViewById(R.id.iv_cancel_dialog);
        ImageView ivConfirm = view.findViewById(R.id.iv_confirm_dialog);
        editText = view.findViewById(R.id.et_dialog_name);
        ivCancel.setOnClickListener(this);
        ivConfirm.setOnClickListener(this);
        dialogMore = new Dialog(context, R.style.CustomDialog);
        View viewMore = LayoutInflater.from(context).inflate(R.layout.dialog_more, null);
        dialogMore.setContentView(viewMore);
        dialogMore.setCancelable(true);
        Window windowMore = dialogMore.getWindow();
        windowMore.setGravity(Gravity.CENTER);
        DisplayMetrics dmMore = getResources().getDisplayMetrics();
        WindowManager.LayoutParams paramsMore = windowMore.getAttributes();
        paramsMore.width = (int) (dmMore.widthPixels * 0.8);
        windowMore.setAttributes(paramsMore);
        ImageView ivCancelMore = viewMore.findViewById(R.id.iv_cancel_more);
        ImageView ivDelete = viewMore.findViewById(R.id.iv_delete_delete);
        TextView tvName = viewMore.findViewById(R.id.tv_name_more);
        // The name is filled in once, at construction time, from the bean passed to the popup.
        tvName.setText(videoFileBean.getName());
        ivCancelMore.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // These ids come from the dialog_history layout returned by getImplLayoutId, so they are
        // looked up in onCreate and not in the constructor.
        findViewById(R.id.iv_move).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_rename).setOnClickListener(this);
        findViewById(R.id.iv_save).setOnClickListener(this);
        findViewById(R.id.iv_more).setOnClickListener(this);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_history;
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_move) {
            dismiss();
        } else if (id == R.id.iv_share) {
            IntentUtil.shareVideo(context, videoFileBean.getUrl());
            dismiss();
        } else if (id == R.id.iv_save) {
            // The permission result goes to SaveVideoPermission, which is given this popup; the
            // popup itself is dismissed straight away, without waiting for that result.
            getPermission();
            dismiss();
        } else if (id == R.id.iv_delete_delete) {
            // The file is deleted by path, and the "update" event lets the owner rebuild its list
            // without the removed entry.
            FileUtils.delete(videoFileBean.getUrl());
            dialogMore.dismiss();
            EventBus.getDefault().post(new MessageEvent(tag, "update"));
        } else if (id == R.id.iv_cancel_more) {
            dialogMore.dismiss();
        } else if (id == R.id.iv_more) {
            // Each of the two dialogs is a separate Dialog window, so the popup is dismissed only
            // after the next dialog has been shown.
            dialogMore.show();
            dismiss();
        } else if (id == R.id.iv_rename) {
            dismiss();
            dialog.show();
        } else if (id == R.id.iv_cancel_dialog) {
            dialog.dismiss();
        } else if (id == R.id.iv_confirm_dialog) {
            String enteredName = editText.getText().toString();
            // Empty input only shows a toast and returns, so the rename dialog stays open with the
            // text field kept as it is.
            if (TextUtils.isEmpty(enteredName)) {
                ToastUtils.showShort(context.getText(R.string.please_input_rename));
                return;
            }
            String oldPath = videoFileBean.getUrl();
            // The old extension is kept: input "clip" for ".../a.mp4" gives "clip.mp4".
            String newName = enteredName + "." + FileUtils.getFileExtension(videoFileBean.getUrl());

            File oldFile = FileUtils.getFileByPath(oldPath);
            if (oldFile != null && oldFile.exists()) {
                // A rename happens only when the old file exists, the new name differs from the
                // old one and no file with the new name exists. In every other case nothing is
                // renamed, but the dialog still closes, the field is cleared and "update" is
                // posted.
                if (!StringUtils.isSpace(newName) && !newName.equals(oldFile.getName())) {
                    File newFile = new File(oldFile.getParent() + File.separator + newName);
                    if (!newFile.exists()) {
                        oldFile.renameTo(newFile);
                    }
                }
            }
            dialog.dismiss();
            editText.setText("");
            EventBus.getDefault().post(new MessageEvent(tag, "update"));

        }
    }

    /**
     * Requests the named media permission and shows the block_god_pms_desc_tip string as the
     * explanation; SaveVideoPermission handles the outcome.
     */
    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc(context.getString(R.string.block_god_pms_desc_tip)).callback(new SaveVideoPermission(this)).request();
    }


}
