// Stand-in for the crash-report SDK's crash body (a JSON object being filled).
package crashdata;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashBody {
  public JSONObject json = new JSONObject();

  public void put(String key, Object value) {
    try {
      json.put(key, value);
    } catch (JSONException ignored) {
    }
  }
}
