// Stand-in for okhttp3.internal.Util.closeQuietly(Socket) (okhttp internals copy).
package util;

import java.net.Socket;

public final class IoUtils {
  private IoUtils() {
  }

  public static void closeQuietly(Socket socket) {
    if (socket == null) {
      return;
    }
    try {
      socket.close();
    } catch (Exception ignored) {
    }
  }
}
