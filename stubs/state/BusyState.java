// Stand-in for an outside SDK's busy flag (the callers name no SDK; the crash-report SDK's state package): TaskRunnable kind 4 clears it.
package state;

public final class BusyState {
  public volatile boolean isBusy;
}
