/*
 * Holds the video cut screen's views as final fields: video view, seek bar, start and end time
 * labels, clip track view, bottom container, and back, play and save icons. It also holds the
 * click listener that the subclass attaches to the icons.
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

import com.banshengyanyu.bottomtrackviewlib.clip.ScrollClipVideoTrackView;

import stark.common.basic.view.container.StkEvent5Container;

public abstract class ActivityVideoCutBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final StkEvent5Container bottomContainer;

  public final TextView endTimeText;

  public final AppCompatImageView playIcon;

  public final ScrollClipVideoTrackView clipTrackView;

  public final AppCompatImageView saveIcon;

  public final AppCompatSeekBar seekBar;

  public final TextView startTimeText;

  public final VideoView videoView;

  public View.OnClickListener mClickListener;

  /**
   * Arguments are stored by position, and several share a type (two TextViews, two
   * AppCompatImageViews). A swapped order in the subclass's super call would still compile but
   * would fill the wrong fields.
   */
  public ActivityVideoCutBinding(DataBindingComponent component, View view,
      AppCompatSeekBar seekBar, ScrollClipVideoTrackView clipTrackView,
      StkEvent5Container bottomContainer, ImageView backIcon, AppCompatImageView playIcon,
      AppCompatImageView saveIcon, TextView startTimeText, TextView endTimeText,
      VideoView videoView) {
    super(component, view, 0);
    this.seekBar = seekBar;
    this.clipTrackView = clipTrackView;
    this.bottomContainer = bottomContainer;
    this.backIcon = backIcon;
    this.playIcon = playIcon;
    this.saveIcon = saveIcon;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.videoView = videoView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
