/*
 * Tests four pieces of infrastructure. First, a Java crash is written to disk and a launch scan
 * uploads it exactly once. Second, WebSocket frames from the writer are parsed back by a local
 * decoder. Third, the connection pool's cleanup thread evicts idle connections. Fourth, a 3x3
 * matrix is inverted. The crash test runs on Robolectric's application and its shared preferences.
 * The other tests build their objects directly and share no state.
 */
package flc.ast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ad.bridge.AdBridgeListener;
import app.events.EventDispatcher;
import app.worker.TaskRunnable;
import connection.ConnectionPool;
import connection.RealConnection;
import crashdb.CrashDbManager;
import crashentity.CrashRecord;
import crashlog.CrashCollectEndpoint;
import crashlog.CrashLogStore;
import okhttp.websocket.FrameSink;
import okhttp.websocket.WebSocketWriter;
import okio.Buffer;
import okio.ByteString;
import util.AppContext;
import util.LogUtil;

@RunWith(RobolectricTestRunner.class)
public class InfrastructureTest {

  /**
   * Lists the CrashLogJava subfolder of the crash directory. listFiles returns null when the
   * folder is missing, so an empty array is returned instead and callers can compare lengths
   * directly.
   */
  private static File[] crashLogs(Application app) {
    File[] files = new File(LogUtil.getCrashDir(app), "CrashLogJava").listFiles();
    return files == null ? new File[0] : files;
  }

  /**
   * Follows one crash log through its life: it is written with a java_ name and a JSON body, sent
   * once by the launch scan and then deleted. A second scan sends nothing. A log already recorded
   * in the crash database is deleted without being sent.
   */
  @Test
  public void javaCrashIsWrittenThenUploadedOnceByTheLaunchScan() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    AppContext.context = app;
    AppContext.initializer.ensureInitialized();
    File crashDir = LogUtil.getCrashDir(app);

    IllegalStateException thrown = new IllegalStateException("infra boom");
    new EventDispatcher(app).reportJavaCrash(0L, Thread.currentThread(), thrown);
    File[] logs = crashLogs(app);
    assertEquals(1, logs.length);
    assertTrue(logs[0].getName().matches("java_\\d+\\.npth"));
    // The log body is UTF-8 JSON; its data field carries the exception text that the upload must
    // reproduce unchanged.
    JSONObject written = new JSONObject(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8));
    assertEquals("java_crash", written.getString("event_type"));
    assertTrue(written.getString("data").contains("IllegalStateException: infra boom"));
    assertTrue(new File(crashDir, "crash_history").exists());

    // last daily clean-up two days ago: this scan clears crash_history
    SharedPreferences prefs = app.getSharedPreferences("npth", 0);
    // 2 * 86400000L is 172800000 ms, two days back; the L literal keeps the product in long
    // arithmetic.
    prefs.edit().putLong("history_time", System.currentTimeMillis() - 2 * 86400000L).commit();
    AdBridgeListener scanner = new AdBridgeListener(app, 0);
    scanner.scanCrashLogs(true);
    // The endpoint keeps every payload posted to CRASH_URL, so counting them shows how many
    // uploads happened.
    List<JSONObject> received = CrashCollectEndpoint.received(app, CrashLogStore.CRASH_URL);
    assertEquals(1, received.size());
    assertEquals("launch_scan", received.get(0).getString("upload_scene"));
    assertEquals(written.getString("data"), received.get(0).getString("data"));
    assertEquals(0, crashLogs(app).length);
    assertFalse(new File(crashDir, "crash_history").exists());
    // The scan resets history_time to the current time, so the stored value falls within the last
    // minute.
    assertTrue(System.currentTimeMillis() - prefs.getLong("history_time", 0) < 60000L);

    // The uploaded log was deleted, so this scan has nothing to send and the count stays at one.
    scanner.scanCrashLogs(true);
    assertEquals(1, CrashCollectEndpoint.received(app, CrashLogStore.CRASH_URL).size());

    // a log recorded as uploaded (its delete had failed) is dropped, not sent again
    new EventDispatcher(app).reportJavaCrash(0L, Thread.currentThread(), new RuntimeException("second"));
    // Index 0 is the only log, because the scan above removed the first one.
    File second = crashLogs(app)[0];
    CrashDbManager db = CrashDbManager.getInstance();
    CrashRecord record = new CrashRecord();
    record.path = second.getAbsolutePath();
    // Inserting a record with this path marks the file as already uploaded before the scan sees
    // it.
    db.dao.insert(db.database, record);
    scanner.scanCrashLogs(true);
    assertFalse(second.exists());
    assertEquals(1, CrashCollectEndpoint.received(app, CrashLogStore.CRASH_URL).size());
  }

  /** Frames: FIN/opcode byte, length (7-bit, 16-bit or 64-bit) with the mask bit, then (a client's only) key and masked payload. */
  private static List<Object[]> decodeMessages(Buffer wire, boolean masked) throws Exception {
    // Each entry is {opcode, payload}. Fragmented data frames are joined into one entry; control
    // frames get an entry of their own.
    List<Object[]> messages = new ArrayList<>();
    Buffer message = new Buffer();
    // Holds the opcode of the first fragment, because continuation frames carry opcode 0.
    int messageOpcode = -1;
    while (!wire.exhausted()) {
      // The mask with 0xff turns the signed byte into 0..255 before the bit tests.
      int b0 = wire.readByte() & 0xff;
      int b1 = wire.readByte() & 0xff;
      assertEquals("masked", masked, (b1 & 0x80) != 0);
      long length = b1 & 0x7f;
      // A 7-bit length of 126 means a 16-bit length follows; 127 means a 64-bit length follows.
      if (length == 126) {
        // readShort is signed, so the mask with 0xffff keeps lengths above 32767 positive.
        length = wire.readShort() & 0xffff;
      } else if (length == 127) {
        length = wire.readLong();
      }
      // An unmasked frame has no key on the wire. An all-zero key makes the XOR below leave the
      // payload as it is.
      byte[] key = masked ? wire.readByteArray(4) : new byte[4];
      byte[] payload = wire.readByteArray(length);
      for (int i = 0; i < payload.length; i++) {
        payload[i] ^= key[i % 4];
      }
      int opcode = b0 & 0x0f;
      boolean fin = (b0 & 0x80) != 0;
      // Opcodes 0x8 and above are control frames. They must be final, and they can sit between
      // fragments, so they never touch the pending message.
      if (opcode >= 0x8) {
        assertTrue(fin);
        messages.add(new Object[] {opcode, ByteString.of(payload)});
        continue;
      }
      if (opcode != 0) {
        messageOpcode = opcode;
      }
      message.write(payload);
      // readByteString empties the message buffer, so the next data frame starts a fresh message.
      if (fin) {
        messages.add(new Object[] {messageOpcode, message.readByteString()});
      }
    }
    return messages;
  }

  /**
   * Writes, in order: a text message, a 300-byte binary message through the frame sink with a
   * known length, a ping, 70000 bytes through the sink with unknown length, the same 70000 bytes
   * in one frame, and a close. All six must decode back unchanged and in that order.
   */
  @Test
  public void webSocketWriterFramesDecodeBackToWhatWasWritten() throws Exception {
    Buffer wire = new Buffer();
    // A seeded Random makes the masking keys the same on every run.
    WebSocketWriter writer = new WebSocketWriter(wire, new Random(42));
    writer.isClient = true;
    Random random = new Random(1);
    byte[] binary = new byte[300];
    random.nextBytes(binary);
    byte[] large = new byte[70000];
    random.nextBytes(large);
    // The close payload is a two-byte status code, 1000, followed by the UTF-8 reason bye.
    ByteString close = new Buffer().writeShort(1000).writeUtf8("bye").readByteString();

    writer.messageBuffer.writeUtf8("héllo wörld");
    writer.writeMessageFrame(writer.messageBuffer.size(), 0x1, true, true);
    FrameSink sink = writer.frameSink;
    // These fields are set by hand to start a new binary message of 300 bytes on an open sink.
    // Closing the sink finishes the message.
    sink.formatOpcode = 0x2;
    sink.contentLength = binary.length;
    sink.isFirstFrame = true;
    sink.closed = false;
    sink.write(new Buffer().write(binary), binary.length);
    sink.close();
    writer.writeControlFrame(ByteString.encodeUtf8("ping"), 0x9);
    // unknown length: full segments go out first, the rest as a continuation frame on close
    sink.contentLength = -1L;
    sink.isFirstFrame = true;
    sink.closed = false;
    sink.write(new Buffer().write(large), large.length);
    sink.close();
    writer.messageBuffer.write(large);
    writer.writeMessageFrame(large.length, 0x2, true, true);
    writer.writeControlFrame(close, 0x8);

    // Decodes a clone, because decoding consumes bytes and the header checks below read the
    // original buffer.
    List<Object[]> messages = decodeMessages(wire.clone(), true);
    assertEquals(6, messages.size());
    assertEquals(0x1, messages.get(0)[0]);
    assertEquals("héllo wörld", ((ByteString) messages.get(0)[1]).utf8());
    assertEquals(0x2, messages.get(1)[0]);
    assertEquals(ByteString.of(binary), messages.get(1)[1]);
    assertEquals(0x9, messages.get(2)[0]);
    assertEquals("ping", ((ByteString) messages.get(2)[1]).utf8());
    assertEquals(0x2, messages.get(3)[0]);
    assertEquals(ByteString.of(large), messages.get(3)[1]);
    assertEquals(0x2, messages.get(4)[0]);
    assertEquals(ByteString.of(large), messages.get(4)[1]);
    assertEquals(0x8, messages.get(5)[0]);
    assertEquals(close, messages.get(5)[1]);
    // header bytes: one-frame text, 16-bit length for 300 bytes, 64-bit length for 70000 bytes
    assertEquals(0x81, wire.getByte(0) & 0xff);
    // The second frame starts after 2 header bytes, a 4-byte mask key and 13 UTF-8 bytes of text,
    // where é and ö take two bytes each. That puts it at offset 19.
    long at = 2 + 4 + "héllo wörld".getBytes(StandardCharsets.UTF_8).length;
    assertEquals(0x82, wire.getByte(at) & 0xff);
    // 0xfe is the mask bit 0x80 plus 126, the marker for a 16-bit length.
    assertEquals(0xfe, wire.getByte(at + 1) & 0xff);
    assertEquals(0, writer.messageBuffer.size());

    // a server's frames go out unmasked
    Buffer serverWire = new Buffer();
    // isClient is never set on this writer, and the decoder's check confirms its frames carry no
    // mask bit.
    WebSocketWriter server = new WebSocketWriter(serverWire, new Random(42));
    server.messageBuffer.write(binary);
    server.writeMessageFrame(binary.length, 0x2, true, true);
    server.writeControlFrame(close, 0x8);
    messages = decodeMessages(serverWire, false);
    assertEquals(ByteString.of(binary), messages.get(0)[1]);
    assertEquals(close, messages.get(1)[1]);
  }

  /**
   * With a five-minute idle window, the connection idle for six minutes is closed and removed
   * while the one idle for one minute stays. Interrupting the cleanup thread then closes the
   * remaining connection and ends the loop.
   */
  @Test
  public void connectionPoolCleanupEvictsTheIdleConnection() throws Exception {
    ConnectionPool pool = new ConnectionPool(5, 5, TimeUnit.MINUTES);
    long now = System.nanoTime();
    RealConnection expired = new RealConnection(new Socket());
    expired.idleAtNanos = now - TimeUnit.MINUTES.toNanos(6);
    RealConnection recent = new RealConnection(new Socket());
    recent.idleAtNanos = now - TimeUnit.MINUTES.toNanos(1);
    pool.connections.add(recent);
    pool.connections.add(expired);
    // Marks cleanup as running, as the pool would when it starts the task. The flag must read
    // false once the loop exits.
    pool.cleanupRunning = true;

    Thread cleanup = new Thread(new TaskRunnable(pool, 24));
    cleanup.start();
    // Polls every 10 ms for up to 5 seconds, because eviction happens on the other thread.
    long deadline = System.currentTimeMillis() + 5000;
    while (!expired.socket().isClosed() && System.currentTimeMillis() < deadline) {
      Thread.sleep(10);
    }
    assertTrue(expired.socket().isClosed());
    // Reads the list under the pool's monitor, since the cleanup thread is still alive.
    synchronized (pool) {
      assertEquals(1, pool.connections.size());
      assertTrue(pool.connections.contains(recent));
    }
    assertFalse(recent.socket().isClosed());
    // The thread is still alive because it is waiting for the recent connection to expire, about
    // four minutes away.
    assertTrue(cleanup.isAlive());

    // interrupted while waiting for the next expiry: every idle connection goes, then the loop ends
    cleanup.interrupt();
    cleanup.join(5000);
    assertFalse(cleanup.isAlive());
    assertTrue(recent.socket().isClosed());
    assertTrue(pool.connections.isEmpty());
    assertFalse(pool.cleanupRunning);
  }

  /**
   * Row-major 3x3 affine matrix with x scaled by 2 and shifted by 10, and y scaled by 4 and
   * shifted by -8. The inverse scales by 0.5 and 0.25. Its shifts are -10/2 = -5 and 8/4 = 2.
   */
  @Test
  public void matrixInverseOfScaleAndTranslate() {
    float[] matrix = {2f, 0f, 10f, 0f, 4f, -8f, 0f, 0f, 1f};
    float[] inverse = new AdBridgeListener(matrix).invert().copyValues();
    assertArrayEquals(new float[] {0.5f, 0f, -5f, 0f, 0.25f, 2f, 0f, 0f, 1f}, inverse, 1e-6f);
    // (3, 5) -> (16, 12) -> back to (3, 5)
    float x = matrix[0] * 3 + matrix[2];
    float y = matrix[4] * 5 + matrix[5];
    // 0.5*16-5 = 3 and 0.25*12+2 = 5, so the inverse maps the point back.
    assertEquals(3f, inverse[0] * x + inverse[2], 1e-6f);
    assertEquals(5f, inverse[4] * y + inverse[5], 1e-6f);
  }
}
