package flc.ast.adapter;

import provider.SpliceItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class SpliceAdapter extends StkProviderMultiAdapter<String> {
    /**
     * Public and starts at 0. The item provider is given this adapter, so it can read this field.
     */
    public int selectedIndex = 0;
    /**
     * Index of the last row, which has no "move down" button; set by the activity on each new list.
     */
    public int lastIndex;
    public SpliceAdapter() {
        addItemProvider(new StkSingleSpanProvider<String>(62));
        addItemProvider(new SpliceItemProvider(this, 0));
    }
}
