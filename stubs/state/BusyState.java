// Stand-in for an SDK busy flag (cleared by TaskRunnable kind 4).
package state;

public final class BusyState {
  public volatile boolean isBusy;
}
