// Stand-in for the crash-report SDK's log collector (holds the context its crash files go under).
package collector;

import android.content.Context;

public final class CrashLogCollector {
  private static final CrashLogCollector INSTANCE = new CrashLogCollector();

  public Context context;

  public static CrashLogCollector getInstance() {
    return INSTANCE;
  }
}
