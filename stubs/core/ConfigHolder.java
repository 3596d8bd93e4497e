// Stand-in for the crash-report SDK's config holder: the device id is the system's ANDROID_ID
// (null when there is no context or no id).
package core;

import android.provider.Settings;

import util.AppContext;

public final class ConfigHolder {
  public String getDeviceId() {
    if (AppContext.context == null) {
      return null;
    }
    return Settings.Secure.getString(AppContext.context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }
}
