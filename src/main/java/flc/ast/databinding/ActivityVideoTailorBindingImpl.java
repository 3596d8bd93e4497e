/*
 * Binds a video screen holding a video view, a CutView, a seek bar, time labels, a list, and back,
 * play and save icons. The root constructor maps the view tree into a 12-slot array, casts the
 * chosen slots into the superclass fields and tags the root. setClickListener, or setVariable with
 * id 1, stores the listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings reads and clears the flags under the lock and, when either bit is set, gives the
 * three icons one listener.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;

import flc.ast.R;

import stark.common.basic.view.CutView;
import stark.common.basic.view.container.StkEvent5Container;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityVideoTailorBindingImpl extends ActivityVideoTailorBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_top, 4);
    sViewsWithIds.put(R.id.video_view, 5);
    sViewsWithIds.put(R.id.cut_view, 6);
    sViewsWithIds.put(R.id.seek_bar, 7);
    sViewsWithIds.put(R.id.tv_current_time, 8);
    sViewsWithIds.put(R.id.tv_total_time, 9);
    sViewsWithIds.put(R.id.rv_cut, 10);
    sViewsWithIds.put(R.id.event5_container, 11);
  }

  public ActivityVideoTailorBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityVideoTailorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3, the save icon, is passed ninth, after the time labels, to match this constructor's
    // parameter order. Slot 6 is the CutView, and slot 4 (view_top) is not kept.
    this(bindingComponent, root, (AppCompatSeekBar) bindings[7], (CutView) bindings[6],
        (StkEvent5Container) bindings[11], (ImageView) bindings[1], (AppCompatImageView) bindings[2],
        (StkRecycleView) bindings[10], (TextView) bindings[8], (TextView) bindings[9],
        (AppCompatImageView) bindings[3], (VideoView) bindings[5]);
    setRootTag(root);
  }

  /**
   * Unlike the splice and text bindings, saveIcon comes after endTimeText here. Since it shares a
   * type with playIcon, a misplaced argument would still compile.
   */
  public ActivityVideoTailorBindingImpl(DataBindingComponent bindingComponent, View root,
      AppCompatSeekBar seekBar, CutView cutView, StkEvent5Container bottomContainer, ImageView backIcon,
      AppCompatImageView playIcon, StkRecycleView recycleView, TextView startTimeText, TextView endTimeText,
      AppCompatImageView saveIcon, VideoView videoView) {
    super(bindingComponent, root, seekBar, cutView, bottomContainer, backIcon, playIcon, recycleView,
        startTimeText, endTimeText, saveIcon, videoView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x2 alone passes the 0x3 mask, so a dropped 0x1 still gets the
        // listener applied.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (1 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setClickListener(android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    // A null listener clears all three icons; the CutView, list and seek bar get no listener from
    // this binding.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIcon.setOnClickListener(clickListener);
      this.playIcon.setOnClickListener(clickListener);
      this.saveIcon.setOnClickListener(clickListener);
    }
  }
  // 0x1: click listener changed, 0x2: full rebind requested
  public long mDirtyFlags;
}
