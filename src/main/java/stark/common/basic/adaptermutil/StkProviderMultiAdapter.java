package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * Multi-provider adapter whose rows are drawn by the provider registered last (the content
 * provider); the providers added before it stay registered under their own types.
 */
public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    private int itemType;

    @Override
    public void addItemProvider(@NonNull BaseItemProvider<T> provider) {
        super.addItemProvider(provider);
        // Each registration overwrites itemType, so every row goes to the provider added last. The
        // order of addItemProvider calls decides which one draws.
        itemType = provider.getItemViewType();
    }

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        // Data and position are ignored; all rows share one type.
        return itemType;
    }
}
