/*
 * Activity base class that binds the layout id returned by onCreate() and then calls initView()
 * and initData(), so subclasses can use mDataBinding and mContext in both. It turns view clicks
 * and adapter item clicks into overridable callbacks and ignores child clicks. A single loading
 * dialog with a spinner and a message is built on first use and reused for each later call.
 */
package flc.ast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import flc.ast.view.MyTitleView;

/**
 * Base of the app's screens: onCreate() gives the layout, which is bound here, then initView() and
 * initData() run in that order. Clicks and adapter item clicks are routed to the callbacks.
 */
public abstract class BaseAc<DB extends ViewDataBinding> extends AppCompatActivity
        implements View.OnClickListener, OnItemClickListener, OnItemChildClickListener {

    /**
     * Set in onCreate before initView runs, so subclasses can use it from then on.
     */
    public DB mDataBinding;
    public Context mContext;
    private Dialog mLoadingDialog;
    private TextView mLoadingText;

    /**
     * Returns the layout resource id to bind. It shares its name with the lifecycle
     * onCreate(Bundle) but is a separate overload.
     */
    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Inflates the layout, sets it as the content view and returns its binding in one step.
        mDataBinding = DataBindingUtil.setContentView(this, onCreate());
        initView();
        initData();
        // Applies the binding changes made in initView and initData at once instead of on the next
        // frame.
        mDataBinding.executePendingBindings();
    }

    @Override
    public void onClick(View v) {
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

    /**
     * Child clicks are ignored here, and subclasses override this to handle them.
     */
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    /**
     * Shows the loading dialog with the message; a dialog already showing only gets the new text.
     */
    public void showDialog(String msg) {
        // No dialog is shown for an activity that is finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused, so later calls only change the text.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            // Converts 16 dp to pixels. For example, at a density of 2.0 the padding is 32 px.
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(this));
            mLoadingText = new TextView(this);
            mLoadingText.setPadding(pad, 0, 0, 0);
            layout.addView(mLoadingText);
            mLoadingDialog.setContentView(layout);
            // Back and outside touches do not close it, so dismissDialog must be called.
            mLoadingDialog.setCancelable(false);
        }
        mLoadingText.setText(msg);
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    public void dismissDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Returns null here, so callers must handle null unless a subclass overrides this method.
     */
    public MyTitleView getMyTitle() {
        return null;
    }
}
