/*
 * Declares the text screen's views as final fields set once from the constructor, plus the
 * click-listener variable that a concrete subclass stores through setClickListener. The parameters
 * come in a different order from the fields, so a subclass must pass the views by position exactly
 * as listed. VideoTextSaveCallback reads textStickerView's bitmap and the layout positions of both
 * it and videoView to cut out the text overlay, so the two views share one coordinate space.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtaza.imgedit.view.TextStickerView;

import stark.common.basic.view.StkEditText;
import stark.common.basic.view.container.StkEvent5Container;
import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityVideoTextBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final StkEvent5Container bottomContainer;

  /**
   * Text typed here reaches the sticker only through the apply button.
   */
  public final StkEditText editText;

  public final TextView endTimeText;

  public final AppCompatImageView playIcon;

  public final StkRecycleView recycleView;

  public final AppCompatImageView saveIcon;

  public final AppCompatSeekBar seekBar;

  public final TextView startTimeText;

  /** The "apply text" button (it copies the edit text into the sticker). */
  public final ImageView textOkIcon;

  /**
   * Its bitmap is cropped at videoView's offset when saving.
   */
  public final TextStickerView textStickerView;

  /**
   * Its left and top, minus the sticker view's, give the crop origin in VideoTextSaveCallback.
   */
  public final VideoView videoView;

  public View.OnClickListener mClickListener;

  public ActivityVideoTextBinding(DataBindingComponent component, View view,
      AppCompatSeekBar seekBar, StkEditText editText, StkEvent5Container bottomContainer, ImageView backIcon,
      AppCompatImageView playIcon, AppCompatImageView saveIcon, ImageView textOkIcon,
      StkRecycleView recycleView, TextView startTimeText, TextView endTimeText,
      TextStickerView textStickerView, VideoView videoView) {
    // 0 observed local fields are registered with the base class.
    super(component, view, 0);
    this.seekBar = seekBar;
    this.editText = editText;
    this.bottomContainer = bottomContainer;
    this.backIcon = backIcon;
    this.playIcon = playIcon;
    this.saveIcon = saveIcon;
    this.textOkIcon = textOkIcon;
    this.recycleView = recycleView;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.textStickerView = textStickerView;
    this.videoView = videoView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
