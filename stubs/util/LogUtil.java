// Stand-in for the crash-report SDK's log helper.
package util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtil {
  private LogUtil() {
  }

  public static void log(String msg) {
    Log.d("npth", String.valueOf(msg));
  }

  public static String getStackTraceString(Throwable t) {
    if (t == null) {
      return "";
    }
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  /** Root of the SDK's files: crash logs (CrashLogJava/), crash_history. */
  public static File getCrashDir(Context context) {
    return new File(context.getFilesDir(), "npth");
  }
}
