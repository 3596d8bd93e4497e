package logging;

import android.util.Log;

/**
 * Debug log of the ad callbacks: a message followed by the value it is about.
 */
public final class RewardLog {
  public static void log(String msg, Object value) {
    // Debug level under the "RewardLog" tag. A null value prints as "null".
    Log.d("RewardLog", msg + value);
  }
}
