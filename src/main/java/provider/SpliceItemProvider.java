package provider;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.R;
import flc.ast.adapter.SpliceAdapter;

/**
 * A clip row of the splice list: thumbnail, replace / move down / remove buttons (no move down on the last
 * row), framed while the clip is playing.
 */
public class SpliceItemProvider extends BaseItemProvider<String> {
    private final SpliceAdapter adapter;
    private final int kind;

    public SpliceItemProvider(SpliceAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_splice;
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        // Compared with the adapter's lastIndex and selectedIndex. Those must be updated whenever
        // rows are added, moved or removed, or the down button and frame land on the wrong rows.
        int position = helper.getLayoutPosition();
        // Loading into the reused ImageView replaces any earlier request for that row.
        Glide.with(helper.itemView).load(item).into((android.widget.ImageView) helper.getView(R.id.iv_splice_thumb));
        helper.setVisible(R.id.iv_down, position != adapter.lastIndex);
        helper.setVisible(R.id.v_splice_sel, position == adapter.selectedIndex);
    }
}
