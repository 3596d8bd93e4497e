/*
 * Holds the record tab's views as final non-null fields, set once by a subclass through the
 * protected constructor. The subclass also chooses the local field count passed to the base class.
 * The seven views are passed by position in alphabetical order of their names, so a subclass must
 * supply them in exactly that order.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the home (record) tab; no variables are bound.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFloatWindow;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final TextView tvFenbian;

  @NonNull
  public final TextView tvFloatWindow;

  @NonNull
  public final TextView tvLuzhifan;

  @NonNull
  public final TextView tvRecordState;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount comes from the subclass rather than being fixed at 0 as in the other
   * bindings.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivFloatWindow, ImageView ivRecord, TextView tvFenbian,
      TextView tvFloatWindow, TextView tvLuzhifan, TextView tvRecordState, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFloatWindow = ivFloatWindow;
    this.ivRecord = ivRecord;
    this.tvFenbian = tvFenbian;
    this.tvFloatWindow = tvFloatWindow;
    this.tvLuzhifan = tvLuzhifan;
    this.tvRecordState = tvRecordState;
    this.tvTime = tvTime;
  }
}
