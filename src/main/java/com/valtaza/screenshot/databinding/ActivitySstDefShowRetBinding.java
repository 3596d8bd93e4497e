package com.valtaza.screenshot.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The screenshot result screen: the (possibly long) picture in a scroll view.
 */
public abstract class ActivitySstDefShowRetBinding extends ViewDataBinding {
  public final ImageView ivRet;

  public ActivitySstDefShowRetBinding(DataBindingComponent component, View view, ImageView ivRet) {
    // 0 observed fields, because the layout binds no variables.
    super(component, view, 0);
    this.ivRet = ivRet;
  }
}
