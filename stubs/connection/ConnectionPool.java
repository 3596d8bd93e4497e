// Stand-in for okhttp3.internal.connection.RealConnectionPool (okhttp internals copy): the pooled
// connections and the limits TaskRunnable's cleanup loop (kinds above 23) evicts by.
package connection;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import util.LogUtil;

public final class ConnectionPool {
  public final Deque<RealConnection> connections = new ArrayDeque<>();
  public final int maxIdleConnections;
  public final long maxIdleNanos;
  public boolean cleanupRunning;

  public ConnectionPool(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
    this.maxIdleConnections = maxIdleConnections;
    this.maxIdleNanos = timeUnit.toNanos(keepAliveDuration);
    if (keepAliveDuration <= 0) {
      throw new IllegalArgumentException("keepAliveDuration <= 0: " + keepAliveDuration);
    }
  }

  /**
   * Drops references to calls that were never released (leaks) and returns how many calls still use
   * the connection. A connection whose last call leaked counts as idle since keep-alive ago.
   */
  public int pruneAndGetAllocationCount(RealConnection connection, long now) {
    List<Reference<Object>> references = connection.allocations;
    for (Iterator<Reference<Object>> it = references.iterator(); it.hasNext(); ) {
      if (it.next().get() == null) {
        LogUtil.log("A connection was leaked. Did you forget to close a response body?");
        // Unlike okhttp, which also marks the connection noNewStreams here and in evictAll, this
        // stub never sets it.
        it.remove();
        if (references.isEmpty()) {
          connection.idleAtNanos = now - maxIdleNanos;
          return 0;
        }
      }
    }
    return references.size();
  }

  /** Closes and removes every idle connection. */
  public void evictAll() {
    List<RealConnection> evicted = new ArrayList<>();
    synchronized (this) {
      for (Iterator<RealConnection> it = connections.iterator(); it.hasNext(); ) {
        RealConnection connection = it.next();
        if (connection.allocations.isEmpty()) {
          it.remove();
          evicted.add(connection);
        }
      }
    }
    for (RealConnection connection : evicted) {
      okhttp3.internal.Util.closeQuietly(connection.socket());
    }
  }
}
