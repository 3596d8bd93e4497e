// Stand-in for XPopup's BasePopupView (com.lxj:xpopup, not served): a full-window layer added to the
// activity's decor view; a tap outside the content dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class BasePopupView extends FrameLayout {
    public PopupPosition popupPosition;
    public boolean isDestroyOnDismiss;
    public View atView;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is inflated and before it is first shown. */
    protected void onCreate() {
    }

    /** Inflates the content into this layer. */
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            inflate(getContext(), getImplLayoutId(), this);
            getChildAt(0).setClickable(true);
        }
    }

    /** Places the content once this layer is in the window. */
    protected void doAttach() {
    }

    public BasePopupView show() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (getParent() != null || !(context instanceof Activity)) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        doAttach();
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (isDestroyOnDismiss) {
            removeAllViews();
            created = false;
        }
    }
}
