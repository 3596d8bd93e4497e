// Stand-in for the crash-report SDK's context assembly: adds the crash type and the app/device header.
package assembly;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import crashcore.CrashType;
import crashdata.CrashBody;
import util.AppContext;

public final class CrashContextAssembly {
  public static CrashContextAssembly instance;

  private final Context context;

  public CrashContextAssembly(Context context) {
    this.context = context;
  }

  public CrashBody assemble(CrashType type, CrashBody body) {
    JSONObject header = new JSONObject();
    try {
      header.put("package", context.getPackageName());
      header.put("os_api", Build.VERSION.SDK_INT);
      header.put("device_id", AppContext.instance.config.getDeviceId());
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      header.put("version_name", info.versionName);
      header.put("version_code", info.versionCode);
    } catch (JSONException | PackageManager.NameNotFoundException ignored) {
    }
    body.put("crash_type", type.name().toLowerCase());
    body.put("header", header);
    return body;
  }
}
