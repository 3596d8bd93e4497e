// Stand-in for the vivo identifier SDK's (VMS) statistics cache: call/success/fail/error counters of
// the oaid, vaid and aaid queries, sent to the vivo id provider by TaskRunnable kind 7.
package identifier;

import android.content.Context;

public final class IdCache {
  public static int oaidCallCount, oaidSuccessCount, oaidFailCount, oaidErrorCount;
  public static int vaidCallCount, vaidSuccessCount, vaidFailCount, vaidErrorCount;
  public static int aaidCallCount, aaidSuccessCount, aaidFailCount, aaidErrorCount;

  /** Holds the context the provider is reached through (the host's, set when the SDK starts). */
  public static final class DbHelper {
    public Object context;
  }

  public static DbHelper dbHelper = new DbHelper();

  /** e.g. "flc.ast,3,2,1,0": package, then call, success, fail and error counts. */
  public static String formatCounts(IdCache cache, int call, int success, int fail, int error) {
    Object ctx = dbHelper.context;
    String pkg = ctx instanceof Context ? ((Context) ctx).getPackageName() : "";
    return pkg + "," + call + "," + success + "," + fail + "," + error;
  }
}
