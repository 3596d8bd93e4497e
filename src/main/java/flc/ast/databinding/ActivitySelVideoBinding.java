/*
 * Binds the picker layout by hand. The static table maps view ids to slots in the array that
 * mapBindings fills while walking the root, and the private constructor takes slots 1 and 2 as the
 * two public views. There are no variables or observed fields, so every data-binding hook is empty
 * or returns false.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import flc.ast.R;

/**
 * Binding of activity_sel_video (the video picker): the back button and the video list; no variables.
 */
public class ActivitySelVideoBinding extends ViewDataBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot 0 is not listed; the two ids take slots 1 and 2.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.rv_sel_video, 2);
  }

  public final TextView ivBack;

  public final RecyclerView rvSelVideo;

  public ActivitySelVideoBinding(DataBindingComponent component, View root) {
    // 3 is the array size, covering slots 0 to 2.
    this(component, root, mapBindings(component, root, 3, null, sViewsWithIds));
  }

  private ActivitySelVideoBinding(DataBindingComponent component, View root, Object[] bindings) {
    // 0 observed local fields, which matches onFieldChange always returning false.
    super(component, root, 0);
    this.ivBack = (TextView) bindings[1];
    this.rvSelVideo = (RecyclerView) bindings[2];
    setRootTag(root);
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returning false reports any variable id as unknown to this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
