// Stand-in for okhttp3.internal.ws.WebSocketWriter.FrameSink (okhttp internals copy): a Sink whose
// bytes go out as the frames of one message through its WebSocketWriter. Set formatOpcode,
// contentLength (-1 if unknown), isFirstFrame = true and closed = false to start a message.
package okhttp.websocket

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

class FrameSink(@JvmField val writer: WebSocketWriter) : Sink {
  @JvmField var formatOpcode = 0
  @JvmField var contentLength = -1L
  @JvmField var isFirstFrame = true
  @JvmField var closed = true

  @Throws(IOException::class)
  override fun write(source: Buffer, byteCount: Long) {
    if (closed) throw IOException("closed")
    writer.messageBuffer.write(source, byteCount)
    // A message of known length is held back while it may still fit in one frame.
    val deferWrite = isFirstFrame && contentLength != -1L &&
        writer.messageBuffer.size > contentLength - 8192L
    val emitCount = writer.messageBuffer.completeSegmentByteCount()
    if (emitCount > 0L && !deferWrite) {
      writer.writeMessageFrame(emitCount, formatOpcode, isFirstFrame, false)
      isFirstFrame = false
    }
  }

  @Throws(IOException::class)
  override fun flush() {
    if (closed) throw IOException("closed")
    writer.writeMessageFrame(writer.messageBuffer.size, formatOpcode, isFirstFrame, false)
    isFirstFrame = false
  }

  override fun timeout(): Timeout = writer.sink.timeout()

  @Throws(IOException::class)
  override fun close() {
    if (closed) throw IOException("closed")
    writer.writeMessageFrame(writer.messageBuffer.size, formatOpcode, isFirstFrame, true)
    closed = true
  }
}
