/*
 * Binds the second fragment. The root constructor maps a 6-slot array, keeps slots 3, 5 and 4 as
 * the top container, bottom container and RecyclerView, and tags the root. The click listener
 * variable (id 1) is only stored. invalidateAll sets dirty bit 0x2 and requests a rebind, and
 * executeBindings just clears the flags.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.R;

import stark.common.basic.view.container.StkEvent1Container;
import stark.common.basic.view.container.StkEvent5Container;

public class Fragment2BindingImpl extends Fragment2Binding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tab_bg, 1);
    sViewsWithIds.put(R.id.tab_title, 2);
    sViewsWithIds.put(R.id.event1_container, 3);
    sViewsWithIds.put(R.id.rv_history, 4);
    sViewsWithIds.put(R.id.event5_container, 5);
  }

  public Fragment2BindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private Fragment2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 and 2 (tab_bg, tab_title) are mapped but not kept as fields.
    this(bindingComponent, root, (StkEvent1Container) bindings[3], (StkEvent5Container) bindings[5],
        (RecyclerView) bindings[4]);
    setRootTag(root);
  }

  public Fragment2BindingImpl(DataBindingComponent bindingComponent, View root,
      StkEvent1Container topContainer, StkEvent5Container bottomContainer, RecyclerView recyclerView) {
    super(bindingComponent, root, topContainer, bottomContainer, recyclerView);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (1 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setClickListener(android.view.View.OnClickListener ClickListener) {
    // Sets no dirty bit and requests no rebind, and executeBindings never reads the field, so no
    // view receives this listener.
    this.mClickListener = ClickListener;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flags makes hasPendingBindings return false; there is nothing to bind.
      mDirtyFlags = 0;
    }
  }
  // 0x2: full rebind requested
  public long mDirtyFlags;
}
