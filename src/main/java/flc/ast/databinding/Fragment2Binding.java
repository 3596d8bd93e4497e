/*
 * Holds the second fragment's top container, bottom container and RecyclerView as final fields
 * from the inflated layout, plus a click listener field that the subclass sets.
 */
package flc.ast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import stark.common.basic.view.container.StkEvent1Container;
import stark.common.basic.view.container.StkEvent5Container;

public abstract class Fragment2Binding extends ViewDataBinding {
  public final StkEvent5Container bottomContainer;

  public final RecyclerView recyclerView;

  public final StkEvent1Container topContainer;

  /**
   * Fragment2BindingImpl stores the listener here but attaches it to no view.
   */
  public View.OnClickListener mClickListener;

  public Fragment2Binding(DataBindingComponent component, View view,
      StkEvent1Container topContainer, StkEvent5Container bottomContainer,
      RecyclerView recyclerView) {
    super(component, view, 0);
    this.topContainer = topContainer;
    this.bottomContainer = bottomContainer;
    this.recyclerView = recyclerView;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
