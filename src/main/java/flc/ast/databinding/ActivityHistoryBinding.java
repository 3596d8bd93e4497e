/*
 * Holds the history screen's back icon, delete icon and list view as final fields taken from the
 * inflated layout, plus a click listener field. The concrete subclass implements setClickListener
 * and attaches that listener to the two icons.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkRecycleView;

public abstract class ActivityHistoryBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final StkRecycleView historyList;

  public final AppCompatImageView deleteIcon;

  /**
   * Written by setClickListener and read in executeBindings; it is null until a listener is set.
   */
  public View.OnClickListener mClickListener;

  /**
   * Argument order is backIcon, deleteIcon, historyList, which differs from field order. The 0
   * passed up means no fields are observed.
   */
  public ActivityHistoryBinding(DataBindingComponent component, View view, ImageView backIcon,
      AppCompatImageView deleteIcon, StkRecycleView historyList) {
    super(component, view, 0);
    this.backIcon = backIcon;
    this.deleteIcon = deleteIcon;
    this.historyList = historyList;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
