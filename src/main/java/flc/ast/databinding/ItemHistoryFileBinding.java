package flc.ast.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import flc.ast.bean.MyFileBean;

import stark.common.basic.view.RoundImageView;

public abstract class ItemHistoryFileBinding extends ViewDataBinding {
  public final TextView nameText;

  public final TextView sizeText;

  public final RoundImageView thumbImage;

  /**
   * The current row's bean, set through setFileBean. The 0 passed to super means no fields are
   * observed for changes.
   */
  public MyFileBean mFileBean;

  public ItemHistoryFileBinding(DataBindingComponent component, View view,
      RoundImageView thumbImage, TextView nameText, TextView sizeText) {
    super((Object) component, view, 0);
    this.thumbImage = thumbImage;
    this.nameText = nameText;
    this.sizeText = sizeText;
  }

  public abstract void setFileBean(MyFileBean fileBean);
}
