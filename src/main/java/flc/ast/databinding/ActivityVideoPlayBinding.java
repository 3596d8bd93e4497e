/*
 * Holds the playback screen's title view and JzvdStd player as final fields from the inflated
 * layout; it declares no click listener or other binding variable.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.jzvd.JzvdStd;

import flc.ast.view.MyTitleView;

public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
  public final MyTitleView titleView;

  public final JzvdStd videoPlayer;

  public ActivityVideoPlayBinding(DataBindingComponent component, View view,
      JzvdStd videoPlayer, MyTitleView titleView) {
    super(component, view, 0);
    this.videoPlayer = videoPlayer;
    this.titleView = titleView;
  }
}
