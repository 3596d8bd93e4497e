/*
 * Maps the key "layout/activity_sst_def_show_ret_0" to its layout resource id; it holds one entry.
 */
package com.valtaza.screenshot;

import java.util.HashMap;

public abstract class LayoutIdLookup {

    public static final HashMap<String, Integer> layoutIdMap;

    static {
        layoutIdMap = new HashMap<>(1);
        layoutIdMap.put("layout/activity_sst_def_show_ret_0", R.layout.activity_sst_def_show_ret);
    }
}
