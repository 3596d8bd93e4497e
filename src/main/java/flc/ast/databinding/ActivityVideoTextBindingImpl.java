/*
 * Binds a video screen that has a text sticker overlay, an edit text and a list besides the video
 * controls. The root constructor maps the view tree into a 16-slot array, casts the chosen slots
 * into the superclass fields and tags the root. setClickListener, or setVariable with id 1, stores
 * the listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings
 * reads and clears the flags under the lock and, when either bit is set, applies the listener to
 * its four icons.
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

import com.valtaza.imgedit.view.TextStickerView;

import flc.ast.R;

import stark.common.basic.view.StkEditText;
import stark.common.basic.view.container.StkEvent5Container;
import stark.common.basic.view.container.StkRecycleView;

public class ActivityVideoTextBindingImpl extends ActivityVideoTextBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.view_top, 5);
    sViewsWithIds.put(R.id.cl_video, 6);
    sViewsWithIds.put(R.id.video_view, 7);
    sViewsWithIds.put(R.id.text_sticker, 8);
    sViewsWithIds.put(R.id.seek_bar, 9);
    sViewsWithIds.put(R.id.tv_current_time, 10);
    sViewsWithIds.put(R.id.tv_total_time, 11);
    sViewsWithIds.put(R.id.rl_edit, 12);
    sViewsWithIds.put(R.id.et_text, 13);
    sViewsWithIds.put(R.id.rv_color, 14);
    sViewsWithIds.put(R.id.event5_container, 15);
  }

  public ActivityVideoTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 16 slots leave room for index 15, the highest one used (event5_container).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
  }

  private ActivityVideoTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 4 are the back, play, save and text OK icons; slot 13 is the edit text, slot 8
    // the text sticker and slot 14 the list. Slots 5 (view_top), 6 (cl_video) and 12 (rl_edit) are
    // mapped but not kept.
    this(bindingComponent, root, (AppCompatSeekBar) bindings[9], (StkEditText) bindings[13],
        (StkEvent5Container) bindings[15], (ImageView) bindings[1], (AppCompatImageView) bindings[2],
        (AppCompatImageView) bindings[3], (ImageView) bindings[4], (StkRecycleView) bindings[14],
        (TextView) bindings[10], (TextView) bindings[11], (TextStickerView) bindings[8],
        (VideoView) bindings[7]);
    setRootTag(root);
  }

  /**
   * Argument order must match the superclass call exactly. Note that saveIcon precedes
   * textOkIcon, and textStickerView comes just before videoView.
   */
  public ActivityVideoTextBindingImpl(DataBindingComponent bindingComponent, View root,
      AppCompatSeekBar seekBar, StkEditText editText, StkEvent5Container bottomContainer, ImageView backIcon,
      AppCompatImageView playIcon, AppCompatImageView saveIcon, ImageView textOkIcon,
      StkRecycleView recycleView, TextView startTimeText, TextView endTimeText,
      TextStickerView textStickerView, VideoView videoView) {
    super(bindingComponent, root, seekBar, editText, bottomContainer, backIcon, playIcon, saveIcon,
        textOkIcon, recycleView, startTimeText, endTimeText, textStickerView, videoView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x2 alone passes the 0x3 mask, so a dropped 0x1 loses no
        // listener update.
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
    // Notifies observers of variable id 1 before the rebind is requested.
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
    // Four views share this listener, including textOkIcon. The listener must tell clicks apart
    // by view, and null clears all four.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIcon.setOnClickListener(clickListener);
      this.playIcon.setOnClickListener(clickListener);
      this.saveIcon.setOnClickListener(clickListener);
      this.textOkIcon.setOnClickListener(clickListener);
    }
  }
  // 0x1: click listener changed, 0x2: full rebind requested
  public long mDirtyFlags;
}
