// Stand-in for the crash-report SDK's thread filter: runtime threads left out of "all_thread_stacks"
// (matched exactly or as a name prefix).
package filter;

import java.util.Arrays;
import java.util.HashSet;

public final class ThreadNameFilter {
  public static final HashSet<String> ignoredNames = new HashSet<>(Arrays.asList(
      "FinalizerDaemon", "FinalizerWatchdogDaemon", "HeapTaskDaemon", "ReferenceQueueDaemon",
      "Signal Catcher", "Jit thread pool", "Profile Saver", "Binder:"));
}
