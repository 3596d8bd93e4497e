/*
 * Holds a single lookup entry that maps key 0 to the name "_all".
 */
package com.valtaza.screenshot;

import android.util.SparseArray;

public abstract class BrIdLookup {

    public static final SparseArray<String> allLookup;

    static {
        allLookup = new SparseArray<>(1);
        allLookup.put(0, "_all");
    }
}
