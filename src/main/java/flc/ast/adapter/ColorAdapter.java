/*
 * Binds each palette entry to a swatch filled with its colour and shows the mark only where the
 * entry is selected. The list and its selection live in MyColorBean items owned by the caller.
 */
package flc.ast.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.bean.MyColorBean;

/**
 * The text colour palette: a swatch per colour, the chosen one framed.
 */
public class ColorAdapter extends BaseQuickAdapter<MyColorBean, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyColorBean item) {
        // parseColor throws IllegalArgumentException on a malformed string such as one without
        // "#".
        helper.setBackgroundColor(R.id.v_color, Color.parseColor(item.getColor()));
        helper.setVisible(R.id.iv_color_sel, item.isSelect());
    }
}
