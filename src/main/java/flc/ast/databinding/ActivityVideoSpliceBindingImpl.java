/*
 * Binds the video splice screen. The root constructor maps a 12-slot view array, casts the chosen
 * slots into the superclass fields (including the add-video icon and the list), then tags the
 * root. setClickListener, or setVariable with id 1, stores the listener, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets 0x2. executeBindings reads and clears the flags under the
 * lock and, when either bit is set, gives the back, play and save icons one listener.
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

import stark.common.basic.view.container.StkEvent5Container;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityVideoSpliceBindingImpl extends ActivityVideoSpliceBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_top, 4);
    sViewsWithIds.put(R.id.video_view, 5);
    sViewsWithIds.put(R.id.seek_bar, 6);
    sViewsWithIds.put(R.id.tv_current_time, 7);
    sViewsWithIds.put(R.id.tv_total_time, 8);
    sViewsWithIds.put(R.id.rv_video, 9);
    sViewsWithIds.put(R.id.iv_add_video, 10);
    sViewsWithIds.put(R.id.event5_container, 11);
  }

  public ActivityVideoSpliceBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityVideoSpliceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 3 are the back, play and save icons, slot 10 the add-video icon, slot 9 the list
    // and slot 5 the video view; slot 4 (view_top) is mapped but not kept.
    this(bindingComponent, root, (AppCompatSeekBar) bindings[6], (StkEvent5Container) bindings[11],
        (ImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3],
        (ImageView) bindings[10], (StkRecycleView) bindings[9], (TextView) bindings[7],
        (TextView) bindings[8], (VideoView) bindings[5]);
    setRootTag(root);
  }

  public ActivityVideoSpliceBindingImpl(DataBindingComponent bindingComponent, View root,
      AppCompatSeekBar seekBar, StkEvent5Container bottomContainer, ImageView backIcon,
      AppCompatImageView playIcon, AppCompatImageView saveIcon, ImageView addVideoIcon,
      StkRecycleView recycleView, TextView startTimeText, TextView endTimeText, VideoView videoView) {
    // Arguments pass through by position; the two TextViews or the two AppCompatImageViews could
    // be swapped without a compile error.
    super(bindingComponent, root, seekBar, bottomContainer, backIcon, playIcon, saveIcon, addVideoIcon,
        recycleView, startTimeText, endTimeText, videoView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; a dropped 0x1 still gets its listener pass, because 0x2 passes
        // the 0x3 mask.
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
    // The listener must tell the three icons apart by view; the add-video icon and the list get no
    // listener from this binding.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIcon.setOnClickListener(clickListener);
      this.playIcon.setOnClickListener(clickListener);
      this.saveIcon.setOnClickListener(clickListener);
    }
  }
  // 0x1: click listener changed, 0x2: full rebind requested
  public long mDirtyFlags;
}
