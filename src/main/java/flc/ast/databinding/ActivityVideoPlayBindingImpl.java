/*
 * Binds the playback screen, which has no variables. The root constructor maps a 3-slot view
 * array, keeps slot 1 as the title view and slot 2 as the player, and tags the root. Its one dirty
 * bit, 0x1, is set by invalidateAll and cleared by executeBindings.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import cn.jzvd.JzvdStd;

import flc.ast.R;
import flc.ast.view.MyTitleView;

public class ActivityVideoPlayBindingImpl extends ActivityVideoPlayBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.my_title, 1);
    sViewsWithIds.put(R.id.video_player, 2);
  }

  public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    this(bindingComponent, root, (JzvdStd) bindings[2], (MyTitleView) bindings[1]);
    setRootTag(root);
  }

  public ActivityVideoPlayBindingImpl(DataBindingComponent bindingComponent, View root,
      JzvdStd videoPlayer, MyTitleView titleView) {
    super(bindingComponent, root, videoPlayer, titleView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
      // Reports success for every id without storing the value.
      return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the whole pass: it makes hasPendingBindings return false, and there
      // are no views to update.
      mDirtyFlags = 0;
    }
  }
  // 0x1: full rebind requested
  public long mDirtyFlags;
}
