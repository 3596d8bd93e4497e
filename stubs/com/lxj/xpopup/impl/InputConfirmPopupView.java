// Stand-in for XPopup's InputConfirmPopupView (com.lxj:xpopup, not served): a popup with one input box.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;

public class InputConfirmPopupView extends BasePopupView {
    public final EditText et_input;

    public InputConfirmPopupView(Context context) {
        super(context);
        et_input = new EditText(context);
        addView(et_input);
    }

    /** The step run once the input is laid out: its outline, grey, or the primary colour while focused. */
    public static void a(InputConfirmPopupView view) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, underline(Color.parseColor("#121212"), view));
        background.addState(new int[]{}, underline(Color.parseColor("#888888"), view));
        view.et_input.setBackground(background);
    }

    private static GradientDrawable underline(int color, InputConfirmPopupView view) {
        GradientDrawable line = new GradientDrawable();
        line.setSize(view.et_input.getMeasuredWidth(), view.et_input.getMeasuredHeight());
        line.setStroke(2, color);
        return line;
    }
}
