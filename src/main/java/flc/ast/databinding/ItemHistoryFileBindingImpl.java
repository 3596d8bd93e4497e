/*
 * Binds one MyFileBean to a history list row, loading the item's url into the rounded image with
 * Glide and its name and time into two text views. setItem stores the item, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and clears the flags
 * under the object lock, reads the item once, and pushes values to the views when either bit is
 * set. mDirtyFlags is the state these methods share, and all reads and writes of it happen inside
 * synchronized(this).
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import flc.ast.R;

import stark.common.basic.view.RoundImageView;

public class ItemHistoryFileBindingImpl extends ItemHistoryFileBinding {

    /**
     * Maps the ids of views that have no binding expression to their slots in the bindings array;
     * iv_menu gets slot 4, which is why mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_menu, 4);
    }

    public ItemHistoryFileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemHistoryFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 hold the image and the two text views set up by the layout's expressions;
        // the iv_menu view in slot 4 is not passed on here.
        this(bindingComponent, root, (RoundImageView) bindings[1], (TextView) bindings[2],
            (TextView) bindings[3]);
        setRootTag(root);
    }

    public ItemHistoryFileBindingImpl(DataBindingComponent bindingComponent, View root, RoundImageView ivImage,
            TextView tvName, TextView tvTime) {
        super(bindingComponent, root, ivImage, tvName, tvTime);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Plain assignment rather than OR: bit 0x2 alone already makes executeBindings refresh
            // everything, because its mask 0x3 includes it.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the item variable
        if (2 == variableId) {
            setItem((flc.ast.bean.MyFileBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable flc.ast.bean.MyFileBean Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Copying and then clearing inside the lock means a setItem that arrives during the
            // view updates sets a fresh bit and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String itemTime = null;
        java.lang.String itemUrl = null;
        java.lang.String itemName = null;
        flc.ast.bean.MyFileBean item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three values stay null, so Glide receives a null model and
                // both text views are given null text.
                if (item != null) {
                    // read item.getTime()
                    itemTime = item.getTime();
                    // read item.getUrl()
                    itemUrl = item.getUrl();
                    // read item.getName()
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.bumptech.glide.Glide.with(this.ivImage).load(itemUrl).into(this.ivImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemTime);
        }
    }
    // dirty flag
    public long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
