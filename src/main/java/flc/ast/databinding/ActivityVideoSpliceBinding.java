/*
 * Declares the splice screen's views as final fields set once from the constructor, plus the
 * click-listener variable that a concrete subclass stores through setClickListener. The
 * constructor's parameter order differs from the field order, so a subclass must pass the views by
 * position exactly as listed. VideoCompletionListener drives seekBar, endTimeText and videoView
 * when one clip ends and the next starts.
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

import stark.common.basic.view.container.StkEvent5Container;
import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityVideoSpliceBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final StkEvent5Container bottomContainer;

  public final TextView endTimeText;

  public final ImageView addVideoIcon;

  public final AppCompatImageView playIcon;

  public final StkRecycleView recycleView;

  public final AppCompatImageView saveIcon;

  /**
   * Its max is reset to each clip's duration when playback moves to the next clip.
   */
  public final AppCompatSeekBar seekBar;

  public final TextView startTimeText;

  /**
   * Plays one clip at a time from VideoSpliceActivity.listPath.
   */
  public final VideoView videoView;

  /**
   * Public and not final, so the subclass's setClickListener writes it directly.
   */
  public View.OnClickListener mClickListener;

  public ActivityVideoSpliceBinding(DataBindingComponent component, View view,
      AppCompatSeekBar seekBar, StkEvent5Container bottomContainer, ImageView backIcon,
      AppCompatImageView playIcon, AppCompatImageView saveIcon, ImageView addVideoIcon,
      StkRecycleView recycleView, TextView startTimeText, TextView endTimeText, VideoView videoView) {
    // 0 observed local fields are registered with the base class.
    super(component, view, 0);
    this.seekBar = seekBar;
    this.bottomContainer = bottomContainer;
    this.backIcon = backIcon;
    this.playIcon = playIcon;
    this.saveIcon = saveIcon;
    this.addVideoIcon = addVideoIcon;
    this.recycleView = recycleView;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.videoView = videoView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
