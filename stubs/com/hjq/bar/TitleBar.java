// Stand-in for com.hjq.bar.TitleBar (getActivity/TitleBar library, not served): a bar with left, title
// and right views (its first three children) that keeps the title clear of the side views.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.worker.TaskRunnable;

public class TitleBar extends FrameLayout implements View.OnLayoutChangeListener {

  public TitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    addOnLayoutChangeListener(this);
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom,
      int oldLeft, int oldTop, int oldRight, int oldBottom) {
    // Off while the title is resized (setMaxWidth lays out again); back on from a posted task.
    removeOnLayoutChangeListener(this);
    if (getChildCount() >= 3 && getChildAt(1) instanceof TextView) {
      int side = Math.max(getChildAt(0).getWidth(), getChildAt(2).getWidth());
      ((TextView) getChildAt(1)).setMaxWidth(Math.max(0, (right - left) - 2 * side));
    }
    post(new TaskRunnable(this, 6));
  }
}
