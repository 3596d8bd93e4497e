// Stand-in for the crash-report SDK's record of an uploaded crash log (path + time).
package crashentity;

public final class CrashRecord {
  public String path;
  public long time;
}
