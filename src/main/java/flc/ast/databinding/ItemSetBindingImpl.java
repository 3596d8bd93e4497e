/*
 * Implements the settings-row binding as a layout with no data variables or expressions. The
 * constructor locates the two views through the id table, and the binding methods only keep the
 * single dirty flag: invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import flc.ast.R;

public class ItemSetBindingImpl extends ItemSetBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The text view is mapped to slot 1 and the image to slot 2, so mapBindings allocates 3
        // slots.
        sViewsWithIds.put(R.id.tv_set_select, 1);
        sViewsWithIds.put(R.id.iv_select_set, 2);
    }

    public ItemSetBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemSetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are read in the order the public constructor expects, image first from slot 2
        // and then text from slot 1, which is the reverse of their slot numbers.
        this(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1]);
        setRootTag(root);
    }

    public ItemSetBindingImpl(DataBindingComponent bindingComponent, View root, ImageView imageView,
            TextView textView) {
        super(bindingComponent, root, imageView, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id without storing anything, because the layout declares no
        // variables to receive a value.
        return true;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No expressions exist to evaluate, so a rebind does nothing except mark the binding
            // as clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
