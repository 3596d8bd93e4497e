/*
 * Sets up a list adapter of MyCutBean items. Its constructor registers a StkSingleSpanProvider and
 * then a ContentItemProvider, so no further setup is needed before use.
 */
package flc.ast.adapter;

import provider.ContentItemProvider;

import flc.ast.bean.MyCutBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

public class CutAdapter extends StkProviderMultiAdapter<MyCutBean> {
    public CutAdapter() {
        addItemProvider(new StkSingleSpanProvider<MyCutBean>(85));
        addItemProvider(new ContentItemProvider(1));
    }
}
