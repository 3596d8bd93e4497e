// Stand-in for the crash-report SDK's crash-log file filter (type 0: every ".npth" log).
package crashlog;

import java.io.File;
import java.io.FilenameFilter;

public final class CrashFileFilter implements FilenameFilter {
  private final int type;

  public CrashFileFilter(int type) {
    this.type = type;
  }

  @Override
  public boolean accept(File dir, String name) {
    return type == 0 && name.endsWith(".npth");
  }
}
