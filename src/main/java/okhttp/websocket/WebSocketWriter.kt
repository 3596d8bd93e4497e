/*
 * Encodes WebSocket frames into the sink's own buffer. Control frames are flushed at once, while
 * message frames take their payload from messageBuffer and are emitted. When isClient is set, each
 * frame gets a fresh random 4-byte key, and its payload is XORed in place through the shared
 * cursor. Both writers reuse maskKey and maskCursor, so calls must not overlap, and both refuse to
 * write once closed is set.
 */
package okhttp.websocket

import java.io.IOException
import java.util.Random
import okio.Buffer
import okio.BufferedSink
import okio.ByteString

/**
 * 向远程WebSocket对等方发送帧
 */
class WebSocketWriter(
        @JvmField val sink: BufferedSink,
        @JvmField val random: Random,
) {
  /**
   * Bytes written here are queued inside the sink itself, and flush or emit then pushes them
   * onward.
   */
  @JvmField val buffer: Buffer = sink.buffer
  /**
   * 保存待作为数据帧写出的消息数据。
   */
  @JvmField val messageBuffer = Buffer()
  @JvmField val frameSink = FrameSink(this)
  @JvmField var isClient: Boolean = false
  @JvmField var closed: Boolean = false
  @JvmField val maskKey: ByteArray = ByteArray(4)
  @JvmField val maskCursor = Buffer.UnsafeCursor()

  // 写控制帧，向对方发送信息并立刻发出。
  @Throws(IOException::class)
  fun writeControlFrame(payload: ByteString, formatOpcode: Int) {
    if(closed) throw IOException("closed")
    val length = payload.size
    //控制帧负载长度不超过125
    require(length <= 125) { "Payload size must be less than or equal to 125" }
    //FIN and opcode (1byte)
    val b0: Int = formatOpcode or B0_FLAG_FIN
    buffer.writeByte(b0)
    var b1: Int = length
    //长度与掩码标志（1byte）
    if (isClient) b1 = b1 or B1_FLAG_MASK
    buffer.writeByte(b1)
    //mask-key（4byte）
    if (isClient) {
      random.nextBytes(maskKey)
      buffer.write(maskKey)
    }
    if(length>0){
      // The buffer size recorded before the payload is written marks where the payload starts, so
      // the cursor masks only payload bytes and never the header or key.
      val bufferSize = buffer.size
      buffer.write(payload)
      if (isClient) {
        val cursor = maskCursor
        buffer.readAndWriteUnsafe(cursor)//把UnsafeCursor当作一个inout参数
        cursor.seek(bufferSize)
        cursor.mask(maskKey)//用掩码异或负载
        cursor.close()
      }
    }
    sink.flush()
  }

  @Throws(IOException::class)
  fun writeMessageFrame(payloadSzie: Long, formatOpcode: Int, isFirstFrame: Boolean, isFin: Boolean) {
    if(closed) throw IOException("closed")

    var opcode: Int = formatOpcode
    // Continuation frames carry opcode 0. A first frame that is also final keeps its opcode with
    // FIN, so 0x1 becomes 0x81.
    if(!isFirstFrame){
      opcode=0//一条消息的后面几帧
    }
    if(isFin){
      opcode=opcode or B0_FLAG_FIN
    }
    val b0 = opcode
    buffer.writeByte(b0)
    // Up to 125 bytes fits in the second byte; up to 0xffff uses marker 126 plus 2 bytes; anything
    // larger uses 127 plus 8 bytes. For example, 300 bytes is written as 0xFE, 0x01, 0x2C.
    // Only a client masks its frames.
    val maskFlag = if (isClient) B1_FLAG_MASK else 0
    if(payloadSzie<=PAYLOAD_BYTE_MAX){//长度可用一个字节表示
      buffer.writeByte(payloadSzie.toInt() or maskFlag)
    }else if(payloadSzie<= PAYLOAD_SHORT_MAX){//长度可用两个字节表示
      buffer.writeByte(PAYLOAD_SHORT or maskFlag)
      buffer.writeShort(payloadSzie.toInt())
    }else{
      buffer.writeByte(PAYLOAD_LONG or maskFlag)
      buffer.writeLong(payloadSzie)
    }
    if (isClient) {
      random.nextBytes(maskKey)
      buffer.write(maskKey)//写入掩码数据
    }
    if(payloadSzie>0) {
      val bufferSize = buffer.size
      // Moves exactly payloadSzie bytes out of messageBuffer and leaves any further data there for
      // the next frame.
      buffer.write(messageBuffer,payloadSzie)//写入消息数据
      if (isClient) {
        val maskCursor = maskCursor
        buffer.readAndWriteUnsafe(maskCursor)
        maskCursor.seek(bufferSize)
        maskCursor.mask(maskKey)
        maskCursor.close()
      }
    }
    // Unlike the flush in writeControlFrame, emit hands the bytes to the underlying sink without
    // flushing it.
    sink.emit()//写入frame

  }

  //对游标覆盖的各段字节循环异或掩码
  private fun Buffer.UnsafeCursor.mask(key: ByteArray) {
    val keyLength = key.size
    var keyIndex = 0
    do {
      val data = this.data
      var start = this.start
      val end = this.end
      if (data != null) {
        while (start < end) {
          // keyIndex carries over between segments, so a 3-byte segment followed by another
          // segment continues with key[3].
          val index = keyIndex % keyLength
          data[start] = (data[start].toInt() xor key[index].toInt()).toByte()
          start++
          keyIndex = index + 1
        }
      }
    } while (this.next() != -1)
  }


  companion object {
    private const val B0_FLAG_FIN = 0x80
    private const val B1_FLAG_MASK = 0x80

    private const val PAYLOAD_BYTE_MAX = 125
    private const val PAYLOAD_SHORT = 126
    private const val PAYLOAD_SHORT_MAX = 0xffff
    private const val PAYLOAD_LONG = 127
  }
}
