/*
 * Draws one row type for the multi-provider adapter, choosing between two layouts by kind. Kind 1
 * fills plain views; the other kinds bind a data-bound row.
 */
package provider;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyCutBean;
import flc.ast.bean.MyFileBean;
import flc.ast.databinding.ItemHistoryFileBinding;

/**
 * The content row of a list. Kind 1 draws a crop preset (MyCutBean: icon, name, selected state);
 * kind 2 a history file (MyFileBean through its data-bound row: thumbnail, name, time, menu).
 */
public class ContentItemProvider extends BaseItemProvider {
    public final int kind;

    public ContentItemProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemViewType() {
        // Both kinds report type 1, so an adapter registers only one instance.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return kind == 1 ? R.layout.item_cut : R.layout.item_history_file;
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        if (kind != 1) {
            // Binds once, when the holder is created, so that convert can fetch the binding for
            // every reuse.
            DataBindingUtil.bind(viewHolder.itemView);
        }
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        if (kind == 1) {
            MyCutBean bean = (MyCutBean) item;
            holder.setImageResource(R.id.iv_cut_icon, bean.getIcon());
            holder.setText(R.id.tv_cut_name, bean.getName());
            holder.itemView.setSelected(bean.isSelect());
        } else {
            ItemHistoryFileBinding binding = DataBindingUtil.getBinding(holder.itemView);
            binding.setItem((MyFileBean) item);
            // Applies the new item at once, so a recycled row does not show its old item for a
            // frame.
            binding.executePendingBindings();
        }
    }
}
