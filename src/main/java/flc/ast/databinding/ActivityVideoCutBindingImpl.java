/*
 * Binds the video cut screen. The root constructor maps the view tree into a 12-slot array, using
 * sViewsWithIds for views with ids, casts the chosen slots into the superclass fields and tags the
 * root. setClickListener, or setVariable with id 1, stores the listener, sets dirty bit 0x1 and
 * requests a rebind; invalidateAll sets 0x2 instead. executeBindings reads and clears the flags
 * under the lock and reapplies the listener when either bit is set.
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

import com.banshengyanyu.bottomtrackviewlib.clip.ScrollClipVideoTrackView;

import flc.ast.R;

import stark.common.basic.view.container.StkEvent5Container;

public class ActivityVideoCutBindingImpl extends ActivityVideoCutBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_top, 4);
    sViewsWithIds.put(R.id.cl_video, 5);
    sViewsWithIds.put(R.id.video_view, 6);
    sViewsWithIds.put(R.id.seek_bar, 7);
    sViewsWithIds.put(R.id.tv_current_time, 8);
    sViewsWithIds.put(R.id.tv_total_time, 9);
    sViewsWithIds.put(R.id.track_view, 10);
    sViewsWithIds.put(R.id.event5_container, 11);
  }

  public ActivityVideoCutBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The array size, 12, is one more than the highest slot used, 11 for event5_container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }

  private ActivityVideoCutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 3 hold the back, play and save icons; slots 4 (view_top) and 5 (cl_video) are
    // mapped but not kept as fields.
    this(bindingComponent, root, (AppCompatSeekBar) bindings[7],
        (ScrollClipVideoTrackView) bindings[10], (StkEvent5Container) bindings[11],
        (ImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3],
        (TextView) bindings[8], (TextView) bindings[9], (VideoView) bindings[6]);
    setRootTag(root);
  }

  public ActivityVideoCutBindingImpl(DataBindingComponent bindingComponent, View root,
      AppCompatSeekBar seekBar, ScrollClipVideoTrackView clipTrackView,
      StkEvent5Container bottomContainer, ImageView backIcon, AppCompatImageView playIcon,
      AppCompatImageView saveIcon, TextView startTimeText, TextView endTimeText,
      VideoView videoView) {
    super(bindingComponent, root, seekBar, clipTrackView, bottomContainer, backIcon, playIcon,
        saveIcon, startTimeText, endTimeText, videoView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, which drops a pending 0x1; the 0x3 mask still catches 0x2, so
        // the listener is reapplied anyway.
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
    // Any id other than 1 returns false and leaves the binding unchanged.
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
      // Copying and zeroing in one locked step means a listener set mid-pass raises 0x1 again and
      // is applied on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    // Back, play and save share one listener, which must tell clicks apart by view. A null
    // listener clears all three.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIcon.setOnClickListener(clickListener);
      this.playIcon.setOnClickListener(clickListener);
      this.saveIcon.setOnClickListener(clickListener);
    }
  }
  // 0x1: click listener changed, 0x2: full rebind requested
  public long mDirtyFlags;
}
