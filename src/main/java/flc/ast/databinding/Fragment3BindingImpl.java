/*
 * Binds the third fragment's menu icon and six buttons to one click listener. The root constructor
 * maps the view tree into a 15-slot array, casts slots 1 to 7 into the icon and buttons and two
 * more slots into the containers, then tags the root. setClickListener, or setVariable with id 1,
 * stores the listener, sets dirty bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings reads and clears the flags under the lock and, when either bit is set, gives all
 * seven views the listener.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import flc.ast.R;

import stark.common.basic.view.container.StkEvent1Container;
import stark.common.basic.view.container.StkEvent5Container;

public class Fragment3BindingImpl extends Fragment3Binding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tab_bg, 8);
    sViewsWithIds.put(R.id.tab_title, 9);
    sViewsWithIds.put(R.id.event1_container, 10);
    sViewsWithIds.put(R.id.cl_content, 11);
    sViewsWithIds.put(R.id.fl_func, 12);
    sViewsWithIds.put(R.id.ll_func, 13);
    sViewsWithIds.put(R.id.event5_container, 14);
  }

  public Fragment3BindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 15 slots cover the highest index used, 14 for event5_container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private Fragment3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 7 are, in order, the menu icon and the cut, splice, tailor, text, history and
    // screen buttons. Slots 10 and 14 are the containers, and slots 8, 9, 11, 12 and 13 are mapped
    // but not kept.
    this(bindingComponent, root, (AppCompatImageView) bindings[1], (StkEvent1Container) bindings[10],
        (StkEvent5Container) bindings[14], (AppCompatImageView) bindings[2],
        (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4],
        (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6],
        (AppCompatImageView) bindings[7]);
    setRootTag(root);
  }

  public Fragment3BindingImpl(DataBindingComponent bindingComponent, View root, AppCompatImageView ivMenu,
      StkEvent1Container topContainer, StkEvent5Container bottomContainer, AppCompatImageView cutButton,
      AppCompatImageView spliceButton, AppCompatImageView tailorButton, AppCompatImageView textButton,
      AppCompatImageView historyButton, AppCompatImageView screenButton) {
    super(bindingComponent, root, ivMenu, topContainer, bottomContainer, cutButton, spliceButton,
        tailorButton, textButton, historyButton, screenButton);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x2 alone passes the 0x3 mask, so dropping a pending 0x1 costs
        // nothing.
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
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = mClickListener;
    // All seven views share one listener, so it must tell them apart by view; a null listener
    // clears them all.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivMenu.setOnClickListener(clickListener);
      this.cutButton.setOnClickListener(clickListener);
      this.spliceButton.setOnClickListener(clickListener);
      this.tailorButton.setOnClickListener(clickListener);
      this.textButton.setOnClickListener(clickListener);
      this.historyButton.setOnClickListener(clickListener);
      this.screenButton.setOnClickListener(clickListener);
    }
  }
  // 0x1: click listener changed, 0x2: full rebind requested
  public long mDirtyFlags;
}
