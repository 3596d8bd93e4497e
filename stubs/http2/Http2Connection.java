// Stand-in for okhttp3.internal.http2.Http2Connection (okhttp internals copy): writes HTTP/2 PING
// frames (RFC 7540 6.7) to the connection's sink; a failed write shuts the connection.
package http2;

import java.io.IOException;

import okio.BufferedSink;

public final class Http2Connection {
  public final String connectionName;
  private final BufferedSink sink;
  public boolean shutdown;

  public Http2Connection(String connectionName, BufferedSink sink) {
    this.connectionName = connectionName;
    this.sink = sink;
  }

  public void writePing(boolean reply, int payload1, int payload2) {
    try {
      synchronized (sink) {
        if (shutdown) {
          throw new IOException("closed");
        }
        sink.writeByte(0).writeShort(8);   // 24-bit length: 8
        sink.writeByte(0x6);               // type PING
        sink.writeByte(reply ? 0x1 : 0);   // flag ACK
        sink.writeInt(0);                  // stream 0
        sink.writeInt(payload1);
        sink.writeInt(payload2);
        sink.flush();
      }
    } catch (IOException e) {
      // okhttp fails the connection; this stub only closes the sink.
      shutdown = true;
      try {
        sink.close();
      } catch (IOException ignored) {
      }
    }
  }
}
