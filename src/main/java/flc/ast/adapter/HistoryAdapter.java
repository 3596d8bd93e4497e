/*
 * Sets up a list adapter of MyFileBean items. Its constructor registers a StkSingleSpanProvider
 * and then a ContentItemProvider, each built with its own numeric argument.
 */
package flc.ast.adapter;

import provider.ContentItemProvider;

import flc.ast.bean.MyFileBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class HistoryAdapter extends StkProviderMultiAdapter<MyFileBean> {
    public HistoryAdapter() {
        addItemProvider(new StkSingleSpanProvider<MyFileBean>(10));
        addItemProvider(new ContentItemProvider(2));
    }
}
