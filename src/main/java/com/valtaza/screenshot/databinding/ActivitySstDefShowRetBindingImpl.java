/*
 * Concrete binding of the result layout: it finds the image view with id iv_ret in the inflated
 * tree and exposes it as ivRet. The layout has no variables, so every binding hook does nothing or
 * returns false.
 */
package com.valtaza.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.valtaza.screenshot.R;

public class ActivitySstDefShowRetBindingImpl extends ActivitySstDefShowRetBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps the iv_ret view id to index 1 of the bindings array.
    sViewsWithIds.put(R.id.iv_ret, 1);
  }

  public ActivitySstDefShowRetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // mapBindings fills an array of 2 slots, and slot 1 then holds the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private ActivitySstDefShowRetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageView) bindings[1]);
    // Tags the root with this binding so DataBindingUtil.getBinding can find it.
    setRootTag(root);
  }

  @Override
  public final void invalidateAll() {
  }

  @Override
  public final boolean hasPendingBindings() {
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
  }
}
