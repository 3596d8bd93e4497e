/*
 * Binds each FenbianItem to an item_set row, showing its name and a selected or unselected icon,
 * so a change to an item's selected flag appears once that row is bound again.
 */
package flc.ast.adapter;

import model.FenbianItem;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.databinding.ItemSetBinding;

import stark.common.basic.adapter.BaseDBRVAdapter;

public class SetAdapter extends BaseDBRVAdapter<FenbianItem, ItemSetBinding> {
    public SetAdapter() {
        super(R.layout.item_set, 0);
    }

    @Override
    public final void convert(BaseDataBindingHolder<ItemSetBinding> holder, FenbianItem item) {
        super.convert(holder, item);
        ItemSetBinding dataBinding = holder.getDataBinding();
        dataBinding.textView.setText(item.name);
        // Both branches set an image, so a reused row view never keeps the icon of the item it
        // showed before.
        dataBinding.imageView.setImageResource(item.selected ? R.drawable.icon_set_sel : R.drawable.icon_set_unsel);
    }
}
