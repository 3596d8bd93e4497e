/*
 * Lists the videos saved in the app's internal myVideo folder, sorted by a FileComparator, with a
 * popup menu on each row and a confirm dialog that deletes every file in that folder. initData
 * rebuilds the MyFileBean rows from the directory. It reruns after a bulk delete, and whenever an
 * EventBus MessageEvent tagged with this screen's eventTag carries type update. Each row's popup
 * gets the same tag, so its save progress comes back here as save_ing and save_suc events, shown
 * as a progress dialog and a toast.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

import home.FileComparator;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.HistoryAdapter;
import flc.ast.bean.MyFileBean;
import flc.ast.databinding.ActivityHistoryBinding;
import flc.ast.dialog.HistoryDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import event.MessageEvent;

import org.greenrobot.eventbus.ThreadMode;

public class HistoryActivity extends BaseAc<ActivityHistoryBinding> {
    /**
     * Holds the row popup shown most recently; a new one is built on each menu click.
     */
    private BasePopupView popup;
    private HistoryAdapter adapter = new HistoryAdapter();
    private List<MyFileBean> listShow = new ArrayList();
    private Dialog myDeleteDialog;
    /**
     * Passed to every HistoryDialog and compared in onMessageEvent, so events carrying another
     * screen's tag are ignored.
     */
    private String eventTag = "HistoryActivity";

    public HistoryActivity() {
    }

    /**
     * Built once from initView; its cancel and confirm buttons route to onClickCallback, where
     * iv_btn_cer does the deletion and iv_btn_cancel closes the dialog.
     */
    private void deleteDialog() {
        this.myDeleteDialog = new Dialog(this.mContext, R.style.DialogTheme);
        View dialogView = LayoutInflater.from(this.mContext).inflate(R.layout.lay_dete_dialog, null);
        this.myDeleteDialog.setContentView(dialogView);
        this.myDeleteDialog.setCancelable(true);
        Window window = this.myDeleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog is 80% of the screen width, e.g. 864 px on a 1080 px wide screen.
        layoutParams.width = (int)(displayMetrics.widthPixels * 0.8D);
        window.setAttributes(layoutParams);
        ImageView cancel = dialogView.findViewById(R.id.iv_btn_cancel);
        ImageView confirm = dialogView.findViewById(R.id.iv_btn_cer);
        TextView title = dialogView.findViewById(R.id.tv_dialog_tip);
        title.setText(this.getText(R.string.delete_video));
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        List<File> files = FileUtils.listFilesInDir(PathUtils.getInternalAppFilesPath() + "/myVideo");
        // Newest first: the sorted list is the one shown below.
        Collections.sort(files, new FileComparator(1));
        this.listShow.clear();
        if (files.size() > 0) {
            Iterator<File> iterator = files.iterator();

            while(iterator.hasNext()) {
                File file = iterator.next();
                File resolved = FileUtils.getFileByPath(file.getPath());
                // When getFileByPath returns null, the time string is made from -1 instead of a
                // modification time.
                String lastTime = TimeUtils.millis2String(resolved == null ? -1L : resolved.lastModified());
                this.listShow.add(new MyFileBean(file.getPath(), file.getName(), lastTime, false));
            }
        }

        // listShow is cleared and refilled on every call, so the adapter always shows exactly the
        // files found in this scan.
        this.adapter.setList(this.listShow);
    }

    @Override
    public void initView() {
        this.mDataBinding.setClickListener(this);
        this.mDataBinding.historyList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.mDataBinding.historyList.setAdapter(this.adapter);
        // Only the menu icon on each row raises child clicks, which open the popup.
        this.adapter.addChildClickViewIds(R.id.iv_menu);
        this.adapter.setOnItemClickListener(this);
        this.adapter.setOnItemChildClickListener(this);
        this.adapter.setEmptyView(R.layout.empty_layout);
        // The empty layout is shown without its tip text.
        this.adapter.getEmptyLayout().findViewById(R.id.tv_tip_empty).setVisibility(View.GONE);
        this.deleteDialog();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.iv_btn_delete:
                this.myDeleteDialog.show();
                break;
            case R.id.iv_btn_cancel:
                this.myDeleteDialog.dismiss();
                break;
            case R.id.iv_btn_cer:
                // The folder is listed again here rather than taken from listShow, so files added
                // since the last scan are deleted too.
                List<File> files = FileUtils.listFilesInDir(PathUtils.getInternalAppFilesPath() + "/myVideo");

                File file;
                // The delete sits in the loop's update clause, so each file is deleted right after
                // the iterator hands it out.
                for(Iterator<File> iterator = files.iterator(); iterator.hasNext(); FileUtils.delete(file.getPath())) {
                    file = iterator.next();
                }

                // Rescanning after the delete leaves the list empty, so the adapter's empty layout
                // appears.
                this.initData();
                this.myDeleteDialog.dismiss();
            default:
        }
    }

    @Override
    public int onCreate() {
        // Registration here pairs with the unregister in onDestroy; without it, this screen would
        // still receive events after it is destroyed.
        EventBus.getDefault().register(this);
        return R.layout.activity_history;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MyFileBean myFileBean = (MyFileBean)adapter.getItem(position);
        // The popup is placed to the left of the tapped menu icon and destroyed on dismiss, so
        // each click builds a fresh HistoryDialog for that row's file.
        this.popup = (new XPopup.Builder(this.mContext)).popupPosition(PopupPosition.Left).isDestroyOnDismiss(true).atView(view).asCustom(new HistoryDialog(this.mContext, myFileBean, this.eventTag));
        this.popup.show();
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(MessageEvent event) {
        if (event.tag.equals(this.eventTag)) {
            switch(event.type) {
                case "save_ing":
                    this.showDialog(this.getString(R.string.video_saving));
                    break;
                case "save_suc":
                    this.dismissDialog();
                    ToastUtils.showShort(R.string.sava_success);
                    break;
                case "update":
                    this.initData();
                    break;
                default:
                    break;
            }
        }

    }
}
