/*
 * Base for data-bound fragments. onAttach stores the context and activity, onCreateView inflates
 * the layout id from onCreate(), and onViewCreated runs initView, then initData, then a
 * pending-binding flush. Clicks and adapter item clicks are forwarded to overridable callbacks. A
 * lazily built, non-cancelable loading dialog can be shown and dismissed.
 */
package stark.common.basic.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Fragment base with the activity base's contract: onCreate() gives the layout (called once for each
 * view creation), then initView() and initData() run on the new view.
 */
public abstract class BaseNoModelFragment<DB extends ViewDataBinding> extends Fragment
        implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    public DB mDataBinding;
    public Context mContext;
    public FragmentActivity mActivity;
    private Dialog mLoadingDialog;
    private TextView mLoadingText;

    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set at attach time, so both fields are available from onCreateView onward.
        mContext = context;
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        mDataBinding = DataBindingUtil.inflate(inflater, onCreate(), container, false);
        return mDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, so views and adapters exist when data is loaded into
        // them.
        initView();
        initData();
        // Flushes any bindings set during setup before the first frame.
        mDataBinding.executePendingBindings();
    }

    @Override
    public void onClick(View v) {
        // Lets subclasses override onClickCallback instead of onClick.
        onClickCallback(v);
    }

    protected void onClickCallback(View v) {
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    protected void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * Shows the loading dialog with the message; a dialog already showing only gets the new text.
     */
    public void showDialog(String msg) {
        // Does nothing before attach or while the activity is finishing, since a dialog cannot be
        // shown then.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Built once and reused; later calls only change the text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mActivity);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(mActivity);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 16dp to pixels; for example, density 2 gives 32.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(mActivity));
            mLoadingText = new TextView(mActivity);
            mLoadingText.setPadding(pad, 0, 0, 0);
            layout.addView(mLoadingText);
            mLoadingDialog.setContentView(layout);
            // Not cancelable, so only dismissDialog can close it.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingText.setText(msg);
        // Avoids calling show on a dialog that is already visible.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
