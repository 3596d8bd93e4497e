package stark.common.basic.floating;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;

/**
 * A view in its own overlay window. The content view and its window parameters are created on the
 * first show(); show() adds the window and hide() removes it.
 */
public abstract class BaseFloatView implements IFloatView {

    protected Context mContext;
    protected WindowManager mWindowManager;
    protected View mContentView;
    protected WindowManager.LayoutParams mLayoutParams;
    private boolean mAdded;

    public BaseFloatView() {
        mContext = Utils.getApp();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public abstract View createContentView();

    public abstract WindowManager.LayoutParams createLayoutParams();

    @Override
    public void show() {
        if (mContentView == null) {
            mContentView = createContentView();
            mLayoutParams = createLayoutParams();
        }
        if (!mAdded) {
            mWindowManager.addView(mContentView, mLayoutParams);
            mAdded = true;
        }
    }

    @Override
    public void hide() {
        if (mAdded) {
            mWindowManager.removeView(mContentView);
            mAdded = false;
        }
    }

    public void updateViewLayoutParams() {
        if (mAdded) {
            mWindowManager.updateViewLayout(mContentView, mLayoutParams);
        }
    }
}
