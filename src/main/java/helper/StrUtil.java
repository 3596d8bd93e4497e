package helper;

import android.util.Log;

/**
 * Small string helpers for the callbacks.
 */
public final class StrUtil {
  /** Logs the message followed by the value. */
  public static void logWith(String msg, Object value) {
    // Message and value are joined with no separator; a null value prints as "null".
    Log.d("StrUtil", msg + value);
  }

  /** The number followed by the text, e.g. 40 and "%" give "40%". */
  public static String concat(int value, String text) {
    return value + text;
  }
}
