// Stand-in for the Pangle SDK's logger pl: xj logs a caught throwable.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public class pl {
  public static void xj(Throwable t) {
    Log.w("pl", t);
  }
}
