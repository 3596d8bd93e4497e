/*
 * Binds each item to a row's binding through one variable id, which the caller supplies along with
 * the row layout.
 */
package stark.common.basic.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

/**
 * Adapter of data-bound rows: each row's binding gets its item as the variable brVarId.
 */
public class BaseDBRVAdapter<T, DB extends ViewDataBinding> extends BaseQuickAdapter<T, BaseDataBindingHolder<DB>> {

    private final int brVarId;

    public BaseDBRVAdapter(int layoutId, int brVarId) {
        super(layoutId);
        this.brVarId = brVarId;
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<DB> holder, T item) {
        DB binding = holder.getDataBinding();
        // The binding is null when the row layout is not data-bound; such rows are left unbound.
        if (binding != null) {
            binding.setVariable(brVarId, item);
            // Evaluates the binding now, so a recycled row never shows the previous item.
            binding.executePendingBindings();
        }
    }
}
