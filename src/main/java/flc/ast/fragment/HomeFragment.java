/*
 * Runs the recording tab: the record button, the floating-panel toggle, and two pickers for
 * resolution and orientation that share one dialog. The chosen indexes are saved in SPUtil under
 * "fenbian" and "luzhifan". initData turns them into labels, and prepareRecord turns them into
 * settings for the capture library. Recording state arrives through a listener that is re-added on
 * each resume, and floating-panel events arrive on EventBus between onCreate and onDestroy. Static
 * getters let code outside the class reach the handler, dialog, adapter and picker type.
 */
package flc.ast.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PermissionUtils;
import com.valtaza.screenshot.PqMode;
import com.valtaza.screenshot.ScreenRecAction;
import com.valtaza.screenshot.ScreenRecordManager;
import com.valtaza.screenshot.ScreenShotEntry;
import com.valtaza.screenshot.SettingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import ads.callback.CallbackDispatcher;
import app.events.EventDispatcher;
import app.worker.TaskRunnable;
import event.MessageEvent;
import flc.ast.HomeActivity;
import flc.ast.R;
import flc.ast.adapter.SetAdapter;
import flc.ast.databinding.FragmentHomeBinding;
import flc.ast.screen.ScreenRecordService2;
import home.ClickHandler;
import home.HomeClickListener;
import home.HomeRecordStateListener;
import home.ScreenRecordPermission;
import model.FenbianItem;
import stark.common.basic.base.BaseNoModelFragment;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * Record tab: the record button, the elapsed-time label, the floating-panel toggle and the
 * resolution ("fenbian") / orientation ("luzhifan") choices applied to the next recording.
 */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {

    /** "fenbian" index -> quality preset and label; the default index 1 is HD, as SettingManager's. */
    private static final PqMode[] FENBIAN_MODES = {PqMode.SD, PqMode.HD, PqMode.FHD};
    /**
     * Parallel to FENBIAN_MODES, so one saved index picks both the label and the quality. The
     * index must lie in 0..2.
     */
    private static final int[] FENBIAN_NAMES = {R.string.rec_fenbian_sd, R.string.rec_fenbian_hd, R.string.rec_fenbian_fhd};
    /** "luzhifan" index 0 portrait, 1 landscape. */
    private static final int[] LUZHIFAN_NAMES = {R.string.rec_luzhifan_portrait, R.string.rec_luzhifan_landscape};

    /**
     * Bound to the main looper so that posted time updates can touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task posted on the handler; onDestroy removes it so no post outlives the fragment.
     */
    private final Runnable timeRunnable = new TaskRunnable(this, 5);
    /**
     * Added to the recorder on every onResume and removed in onDestroy.
     */
    private final HomeRecordStateListener recordStateListener = new HomeRecordStateListener(this);
    private Dialog dialog;
    private SetAdapter itemAdapter;
    /**
     * Records which list the shared dialog shows: 0 for resolution, 1 for orientation.
     * showSetDialog sets it, and getSelectType exposes it.
     */
    private int selectType;

    public static Handler getHandler(HomeFragment f) {
        return f.handler;
    }

    public static Runnable getTimeRunnable(HomeFragment f) {
        return f.timeRunnable;
    }

    /**
     * Ignores f and always returns the manager singleton.
     */
    public static ScreenRecordManager getRecorder(HomeFragment f) {
        return ScreenRecordManager.getInstance();
    }

    public static Dialog getDialog(HomeFragment f) {
        return f.dialog;
    }

    public static SetAdapter getItemAdapter(HomeFragment f) {
        return f.itemAdapter;
    }

    public static int getSelectType(HomeFragment f) {
        return f.selectType;
    }

    /**
     * Applies the saved choices to the capture library before a recording starts.
     */
    public static void prepareRecord(HomeFragment f) {
        // With nothing saved, the default 1 selects HD; a saved 2 selects FHD.
        SettingManager.setPqMode(FENBIAN_MODES[SPUtil.getInt(f.mContext, "fenbian", 1)]);
        // Only a saved 1 means landscape; 0 or any other value gives portrait.
        SettingManager.setIsLandscape(SPUtil.getInt(f.mContext, "luzhifan", 0) == 1);
    }

    /**
     * The record button: idle starts a recording once the microphone is granted; recording or
     * paused stops it.
     */
    public static void onViewClick(HomeFragment f, View v) {
        // Only state 1 goes on to the microphone request, whose result ScreenRecordPermission
        // handles. Every other state sends STOP_REC to the service.
        if (ScreenRecordManager.getInstance().state == 1) {
            StkPermissionHelper.permission(Manifest.permission.RECORD_AUDIO)
                    .reqPermissionDesc(f.getString(R.string.str_no_audio_permission_hint))
                    .callback(new ScreenRecordPermission(f))
                    .request();
        } else {
            ScreenShotEntry.screenRecExcCmd(ScreenRecordService2.class, ScreenRecAction.STOP_REC);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so onMessageEvent runs only during the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        // The record icon gets its own listener of kind 1, while the four panel and picker views
        // share a single listener of kind 0.
        mDataBinding.ivRecord.setOnClickListener(new HomeClickListener(this, 1));
        HomeClickListener listener = new HomeClickListener(this, 0);
        mDataBinding.ivFloatWindow.setOnClickListener(listener);
        mDataBinding.tvFloatWindow.setOnClickListener(listener);
        mDataBinding.tvFenbian.setOnClickListener(listener);
        mDataBinding.tvLuzhifan.setOnClickListener(listener);

        // The adapter and dialog are built once per view creation; each showSetDialog call only
        // refills the rows.
        itemAdapter = new SetAdapter();
        itemAdapter.setOnItemClickListener(new CallbackDispatcher(this, 5));
        // Inflated with no parent because the Dialog provides the window that hosts it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_set, null);
        RecyclerView recyclerView = view.findViewById(R.id.rv_set);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(itemAdapter);
        view.findViewById(R.id.tv_set_cancel).setOnClickListener(new ClickHandler(this, 0));
        dialog = new Dialog(mContext, R.style.DialogTheme);
        dialog.setContentView(view);
    }

    @Override
    protected void initData() {
        // These defaults (1 and 0) must match the ones in prepareRecord and showSetDialog, or the
        // label, the checked row and the recorded mode would disagree.
        mDataBinding.tvFenbian.setText(FENBIAN_NAMES[SPUtil.getInt(mContext, "fenbian", 1)]);
        mDataBinding.tvLuzhifan.setText(LUZHIFAN_NAMES[SPUtil.getInt(mContext, "luzhifan", 0)]);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The service clears the manager's listeners when it is destroyed, so register again.
        ScreenRecordManager.getInstance().addListener(recordStateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScreenRecordManager.getInstance().removeListener(recordStateListener);
        // Drops any pending time update so the task does not run after destruction.
        handler.removeCallbacks(timeRunnable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_float_window || id == R.id.tv_float_window) {
            // "xfc" 1 means the floating panel is on: a tap turns it off.
            if (SPUtil.getInt(mContext, "xfc", 0) == 1) {
                ScreenShotEntry.screenRecShowFloatOrNot(ScreenRecordService2.class, false);
                floatHidden();
            } else {
                // The panel is off, so the overlay permission is requested first; EventDispatcher
                // kind 5 receives the result.
                PermissionUtils.requestDrawOverlays(new EventDispatcher(this, 5));
            }
        } else if (id == R.id.tv_fenbian) {
            showSetDialog(0);
        } else if (id == R.id.tv_luzhifan) {
            showSetDialog(1);
        }
    }

    private void showSetDialog(int type) {
        // Set before the dialog opens so that the item click can tell which key it is choosing
        // for.
        selectType = type;
        int[] names = type == 0 ? FENBIAN_NAMES : LUZHIFAN_NAMES;
        // For example, type 0 with nothing saved gives selected 1: the rows are SD, HD and FHD,
        // with HD checked.
        int selected = type == 0 ? SPUtil.getInt(mContext, "fenbian", 1) : SPUtil.getInt(mContext, "luzhifan", 0);
        List<FenbianItem> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(new FenbianItem(getString(names[i]), i == selected));
        }
        // Replaces the previous rows, so opening the other picker never mixes the two lists.
        itemAdapter.setList(list);
        dialog.show();
    }

    /** The reverse of EventDispatcher.onGranted: the panel is off. */
    private void floatHidden() {
        // Saving 0 first means the next tap on the toggle takes the permission branch.
        SPUtil.putInt(mContext, "xfc", 0);
        mDataBinding.ivFloatWindow.setImageResource(R.drawable.ic_home_screen_record_this);
        mDataBinding.tvFloatWindow.setText(R.string.rec_float_window);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events of the floating panel (FloatViewFactory style 0).
        if (!"ScreenRecFloatView2".equals(event.tag)) {
            // Events with other tags are ignored.
            return;
        }
        if ("hideFloat".equals(event.type)) {
            floatHidden();
        } else if ("clickMainPage".equals(event.type)) {
            // REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking a new
            // one.
            startActivity(new Intent(mContext, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
