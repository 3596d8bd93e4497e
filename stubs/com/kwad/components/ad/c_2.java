// Stand-in for the Kuaishou SDK's helper c_2: k fills an event array with its code and result type.
package com.kwad.components.ad;

import android.util.SparseArray;

public class c_2 {
  /** Puts code under codeKey and the result type under resultKey, as the hand-written event arrays do. */
  public static void k(int code, SparseArray<Object> array, int codeKey, int resultKey, Class<?> resultType) {
    array.put(codeKey, code);
    array.put(resultKey, resultType);
  }
}
