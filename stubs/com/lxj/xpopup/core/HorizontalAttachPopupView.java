// Stand-in for XPopup's HorizontalAttachPopupView (com.lxj:xpopup, not served): the content is shown
// beside the atView, on its left for PopupPosition.Left, else on its right, centred on it vertically.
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
        atView.getLocationInWindow(anchor);
        ((View) getParent()).getLocationInWindow(self);
        int left = anchor[0] - self[0];
        int top = anchor[1] - self[1];
        content.setTranslationX(popupPosition == PopupPosition.Left
                ? left - content.getMeasuredWidth() : left + atView.getWidth());
        content.setTranslationY(top + (atView.getHeight() - content.getMeasuredHeight()) / 2f);
    }
}
