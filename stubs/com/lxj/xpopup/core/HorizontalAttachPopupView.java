// Stand-in for XPopup's HorizontalAttachPopupView (com.lxj:xpopup, not served): the content is shown
// beside the atView, on its left for PopupPosition.Left, else on its right, centred on it vertically
// and kept inside the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class HorizontalAttachPopupView extends BasePopupView {

    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void doAttach() {
        View content = getChildAt(0);
        if (content == null || atView == null) {
            return;
        }
        content.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int[] anchor = new int[2];
        int[] self = new int[2];
        View parent = (View) getParent();
        atView.getLocationInWindow(anchor);
        parent.getLocationInWindow(self);
        int left = anchor[0] - self[0];
        int top = anchor[1] - self[1];
        int x = popupPosition == PopupPosition.Left ? left - content.getMeasuredWidth() : left + atView.getWidth();
        int y = top + (atView.getHeight() - content.getMeasuredHeight()) / 2;
        content.setTranslationX(Math.max(0, Math.min(x, parent.getWidth() - content.getMeasuredWidth())));
        content.setTranslationY(Math.max(0, Math.min(y, parent.getHeight() - content.getMeasuredHeight())));
    }
}
