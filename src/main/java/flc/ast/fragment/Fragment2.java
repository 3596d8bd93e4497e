/*
 * Lists the saved recordings from the app's internal fileRecord folder and lets the user play them
 * or act on them through a popup. getData sorts the files with FileComparator(0), rebuilds the one
 * listShow list and hands it to the adapter. It runs on initData, when RecordManager's change
 * LiveData fires through the observer, and when an EventBus "update" arrives with this fragment's
 * tag. Events with that tag also show or hide the saving indicator. The fragment registers with
 * EventBus when its layout is requested in onCreate and unregisters in onDestroyView.
 */
package flc.ast.fragment;

import home.FileComparator;

import event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import home.ValueObserver;

import record.RecordManager;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

import flc.ast.HomeActivity;
import flc.ast.R;
import flc.ast.activity.VideoPlayActivity;
import flc.ast.adapter.HistoryAdapter;
import flc.ast.bean.MyFileBean;
import flc.ast.databinding.Fragment2Binding;
import flc.ast.dialog.HistoryDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.event.EventStatProxy;

public class Fragment2 extends BaseNoModelFragment<Fragment2Binding> {

    /**
     * The adapter is created together with the fragment and reused whenever the view is rebuilt;
     * listShow is the one list that every reload clears and fills again.
     */
    private HistoryAdapter adapter = new HistoryAdapter();
    private List<MyFileBean> listShow = new ArrayList<>();
    private BasePopupView popup;
    /**
     * This tag is passed to each HistoryDialog, and onMessageEvent only acts on events that carry
     * it.
     */
    private String eventTag = "Fragment2";

    private void getData() {
        List<File> files = FileUtils.listFilesInDir(PathUtils.getInternalAppFilesPath() + "/fileRecord");
        Collections.sort(files, new FileComparator(0));
        listShow.clear();

        if (files.size() > 0) {
            for (File file : files) {
                File resolved = FileUtils.getFileByPath(file.getPath());
                // If the path cannot be resolved to a file, -1 is formatted in place of the file's
                // last-modified time.
                String lastTime = TimeUtils.millis2String(resolved == null ? -1 : resolved.lastModified());
                // Each bean takes its url from the file's full path; the last flag is always false
                // here.
                listShow.add(new MyFileBean(file.getPath(), file.getName(), lastTime, false));
            }
        }
        adapter.setList(listShow);
    }


    @Override
    public void initData() {
        getData();
    }

    /** Reloads the list (the recordings LiveData's observer calls it). */
    public static void refresh(Fragment2 fragment) {
        fragment.getData();
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(mActivity,mDataBinding.topContainer);
        EventStatProxy.getInstance().statEvent5(mActivity,mDataBinding.bottomContainer);
        mDataBinding.setClickListener(this);
        mDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDataBinding.recyclerView.setAdapter(adapter);
        // Taps on the row's iv_menu icon go to onItemChildClick, which opens the action popup,
        // while taps on the rest of the row go to onItemClickCallback, which plays the file.
        adapter.addChildClickViewIds(R.id.iv_menu);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setEmptyView(R.layout.layout_empty);
        // The empty layout's button is routed to onClickCallback, which switches HomeActivity back
        // to its home fragment.
        adapter.getEmptyLayout().findViewById(R.id.tvToFunc).setOnClickListener(this);
        // The observer is bound to this fragment's lifecycle, so changes are only delivered while
        // the fragment is active.
        RecordManager.instance.getChangeLiveData().observe(this, new ValueObserver(this, 0));
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tvToFunc) {
            HomeActivity nav = (HomeActivity) getActivity();
            if (nav != null) {
                nav.goToHomeFragment();
            }
        }
    }

    @Override
    public int onCreate() {
        EventBus.getDefault().register(this);
        return R.layout.fragment_2;
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MyFileBean videoFileBean = this.adapter.getItem(position);
        Intent intent = new Intent(mContext, VideoPlayActivity.class);
        // The player receives the file path under the "video" extra.
        intent.putExtra("video", videoFileBean.getUrl());
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        MyFileBean videoFileBean = (MyFileBean) adapter.getItem(position);
        // The popup opens to the left of the tapped menu icon and is destroyed when dismissed, so
        // each tap builds a new HistoryDialog for the tapped item.
        popup = new XPopup.Builder(mContext).popupPosition(PopupPosition.Left).isDestroyOnDismiss(true).atView(view).asCustom(new HistoryDialog(mContext, videoFileBean, eventTag));
        popup.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.tag.equals(eventTag)) {
            // Only three types are handled: "update" reloads through initData, "save_ing" shows
            // the saving dialog, and "save_suc" hides it and shows a toast; any other type is
            // ignored.
            switch (messageEvent.type) {
                case "update":
                    initData();
                    break;
                case "save_ing":
                    showDialog(getString(R.string.save_ing));
                    break;
                case "save_suc":
                    dismissDialog();
                    ToastUtils.showShort(R.string.saved);
                    break;
            }
        }
    }

}
