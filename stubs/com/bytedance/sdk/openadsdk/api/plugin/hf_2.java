// Stand-in for the Pangle SDK's plugin helper hf_2: hf opens a named SharedPreferences file.
package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.SharedPreferences;

public class hf_2 {
  public static SharedPreferences hf(Context context, String name, int mode) {
    return context.getSharedPreferences(name, mode);
  }
}
