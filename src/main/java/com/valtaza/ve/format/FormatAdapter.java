package com.valtaza.ve.format;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;

/**
 * The output formats to pick from (audio or video); the row at selectedPosition is drawn selected.
 */
public class FormatAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is drawn selected.
     */
    public int selectedPosition;

    public FormatAdapter() {
        super(R.layout.item_ve_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        // Items are plain Objects, so one adapter serves audio and video formats alike.
        holder.setText(R.id.tv_ve_option, String.valueOf(item));
        holder.itemView.setSelected(holder.getLayoutPosition() == selectedPosition);
    }
}
