/*
 * Writes each FilterItem's name into the shared option row layout and marks the row selected when
 * its position equals mSelIndex.
 */
package com.valtaza.ve.filter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import vefilter.FilterItem;

/**
 * The filters to pick from; the row at mSelIndex is drawn selected.
 */
public class FilterAdapter extends BaseQuickAdapter<FilterItem, BaseViewHolder> {
    /**
     * Defaults to 0, the first row. Assigning it does not redraw rows that are already bound.
     */
    public int mSelIndex;

    public FilterAdapter() {
        super(R.layout.item_ve_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FilterItem item) {
        holder.setText(R.id.tv_ve_option, item.name);
        // Selection is recomputed on every bind, so a recycled row view does not keep a stale
        // selected state.
        holder.itemView.setSelected(holder.getLayoutPosition() == mSelIndex);
    }
}
