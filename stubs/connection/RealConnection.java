// Stand-in for okhttp3.internal.connection.RealConnection (okhttp internals copy): a pooled socket,
// the calls currently using it, and when it became idle.
package connection;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class RealConnection {
  private final Socket socket;
  /** Weak references to the calls carried by this connection; empty when idle. */
  public final List<Reference<Object>> allocations = new ArrayList<>();
  /** System.nanoTime() at which the connection became idle; Long.MAX_VALUE while in use. */
  public long idleAtNanos = Long.MAX_VALUE;

  public RealConnection(Socket socket) {
    this.socket = socket;
  }

  public Socket socket() {
    return socket;
  }
}
