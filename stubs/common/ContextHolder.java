// Stand-in for the crash-report SDK's per-context pending state: values reported (e.g. by
// network.NetworkStatus) wait here until flush() writes them to the context's "npth" preferences.
package common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class ContextHolder {
  private static final Map<Context, ContextHolder> HOLDERS = new WeakHashMap<>();
  private static final ContextHolder NONE = new ContextHolder(null);

  private final Context context;
  private final Map<String, Object> pending = new LinkedHashMap<>();

  private ContextHolder(Context context) {
    this.context = context;
  }

  /** The holder of the application behind this context; a null context gets one that keeps nothing. */
  public static synchronized ContextHolder of(Context context) {
    if (context == null) {
      return NONE;
    }
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    ContextHolder holder = HOLDERS.get(app);
    if (holder == null) {
      holder = new ContextHolder(app);
      HOLDERS.put(app, holder);
    }
    return holder;
  }

  public synchronized void put(String key, Object value) {
    if (context != null) {
      pending.put(key, value);
    }
  }

  public synchronized void flush() {
    if (context == null || pending.isEmpty()) {
      return;
    }
    SharedPreferences.Editor editor = context.getSharedPreferences("npth", 0).edit();
    for (Map.Entry<String, Object> entry : pending.entrySet()) {
      Object value = entry.getValue();
      if (value instanceof Boolean) {
        editor.putBoolean(entry.getKey(), (Boolean) value);
      } else if (value instanceof Long) {
        editor.putLong(entry.getKey(), (Long) value);
      } else {
        editor.putString(entry.getKey(), String.valueOf(value));
      }
    }
    editor.commit();
    pending.clear();
  }
}
