// Stand-in for the crash-report SDK's config: the settings kept in the "npth" preferences, reloaded by refresh().
package crashcore;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashConfig {
  public static CrashConfig instance;

  private final Context context;
  public JSONObject settings = new JSONObject();

  public CrashConfig(Context context) {
    this.context = context;
  }

  public void refresh() {
    String saved = context.getSharedPreferences("npth", 0).getString("crash_config", "{}");
    try {
      settings = new JSONObject(saved);
    } catch (JSONException e) {
      settings = new JSONObject();
    }
  }
}
