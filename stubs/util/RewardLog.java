// Stand-in for Pangle's string-builder outline used by thread.PriorityThreadFactory.
package util;

public final class RewardLog {
  private RewardLog() {
  }

  public static StringBuilder newBuilder(String start) {
    return new StringBuilder(start);
  }
}
