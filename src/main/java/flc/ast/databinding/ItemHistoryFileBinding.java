package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.bean.MyFileBean;

import stark.common.basic.view.RoundImageView;

public abstract class ItemHistoryFileBinding extends ViewDataBinding {
  public final TextView tvName;

  public final TextView tvTime;

  public final RoundImageView ivImage;

  /**
   * The current row's bean, set through setItem. The 0 passed to super means no fields are
   * observed for changes.
   */
  public MyFileBean mItem;

  public ItemHistoryFileBinding(DataBindingComponent component, View view,
      RoundImageView ivImage, TextView tvName, TextView tvTime) {
    super(component, view, 0);
    this.ivImage = ivImage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  public abstract void setItem(MyFileBean item);
}
