/*
 * Declares the tools tab's views: a menu icon, two containers and six feature image buttons. All
 * are final fields set once from the constructor. The constructor takes ivMenu and the two
 * containers before the six buttons, in an order that differs from the field order, so a subclass
 * must pass the views by position exactly as listed. The click-listener variable is stored by the
 * concrete subclass through setClickListener.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import stark.common.basic.view.container.StkEvent1Container;
import stark.common.basic.view.container.StkEvent5Container;

/**
 * The six feature buttons are, in order, ll_button1..4, ll_history and ll_screen.
 */
public abstract class Fragment3Binding extends ViewDataBinding {
  public final StkEvent5Container bottomContainer;

  public final AppCompatImageView cutButton;

  public final AppCompatImageView spliceButton;

  public final AppCompatImageView ivMenu;

  public final AppCompatImageView tailorButton;

  public final AppCompatImageView textButton;

  public final AppCompatImageView historyButton;

  public final AppCompatImageView screenButton;

  public final StkEvent1Container topContainer;

  /**
   * Public and not final, so the subclass's setClickListener writes it directly.
   */
  public View.OnClickListener mClickListener;

  public Fragment3Binding(DataBindingComponent component, View view, AppCompatImageView ivMenu,
      StkEvent1Container topContainer, StkEvent5Container bottomContainer, AppCompatImageView cutButton,
      AppCompatImageView spliceButton, AppCompatImageView tailorButton, AppCompatImageView textButton,
      AppCompatImageView historyButton, AppCompatImageView screenButton) {
    // 0 observed local fields are registered with the base class.
    super(component, view, 0);
    this.ivMenu = ivMenu;
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.cutButton = cutButton;
    this.spliceButton = spliceButton;
    this.tailorButton = tailorButton;
    this.textButton = textButton;
    this.historyButton = historyButton;
    this.screenButton = screenButton;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
