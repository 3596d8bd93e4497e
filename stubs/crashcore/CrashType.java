// Stand-in for the crash-report SDK's crash types.
package crashcore;

public enum CrashType {
  JAVA
}
