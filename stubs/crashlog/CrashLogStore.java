// Stand-in for the crash-report SDK's (npth / APMPlus) log store and uploader: writes and reads the
// JSON crash logs, fills device/memory info, and sends logs to the collect endpoint (CrashCollectEndpoint).
package crashlog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jzvd.JZUtils;
import util.AppContext;
import util.LogUtil;

public final class CrashLogStore {
  public static final String CRASH_URL = "https://apmplus.volces.com/apm/collect/crash";

  private CrashLogStore() {
  }

  /** One crash log read back: its JSON, where it goes and whether it is sent encrypted. */
  public static final class LogEntry {
    public JSONObject json;
    public String url;
    public boolean flag;
  }

  /** The endpoint's answer; code 0 means stored. */
  public static final class UploadResult {
    public final int code;
    public final String message;

    UploadResult(int code, String message) {
      this.code = code;
      this.message = message;
    }
  }

  public static Context getContext() {
    return AppContext.context;
  }

  public static String formatTime(long ms) {
    return JZUtils.stringForTime(ms);
  }

  public static String getProcessName() {
    if (Build.VERSION.SDK_INT >= 28 && Application.getProcessName() != null) {
      return Application.getProcessName();
    }
    Context context = AppContext.context;
    ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
    if (list != null) {
      for (ActivityManager.RunningAppProcessInfo info : list) {
        if (info.pid == Process.myPid()) {
          return info.processName;
        }
      }
    }
    return null;
  }

  public static void putBaseInfo(JSONObject json) throws JSONException {
    json.put("os", "Android");
    json.put("os_version", Build.VERSION.RELEASE);
    json.put("os_api", Build.VERSION.SDK_INT);
    json.put("device_model", Build.MODEL);
    json.put("device_brand", Build.BRAND);
    json.put("device_manufacturer", Build.MANUFACTURER);
    json.put("cpu_abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
  }

  public static void putMemoryInfo(JSONObject json, ActivityManager am) throws JSONException {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(info);
    JSONObject mem = new JSONObject();
    mem.put("availMem", info.availMem);
    mem.put("totalMem", info.totalMem);
    mem.put("threshold", info.threshold);
    mem.put("lowMemory", info.lowMemory);
    json.put("memory_info", mem);
  }

  public static void putProcessMemoryInfo(JSONObject json, ActivityManager am) throws JSONException {
    Runtime rt = Runtime.getRuntime();
    JSONObject mem = new JSONObject();
    mem.put("max_memory", rt.maxMemory());
    mem.put("total_memory", rt.totalMemory());
    mem.put("free_memory", rt.freeMemory());
    mem.put("native_heap_allocated", Debug.getNativeHeapAllocatedSize());
    if (am != null) {
      mem.put("memory_class", am.getMemoryClass());
    }
    json.put("app_memory_info", mem);
  }

  /** Appends one line per crash to crash_history (cleared daily by the launch scan). */
  public static void recordCrashEvent(Context context, String type, String threadName) {
    File dir = LogUtil.getCrashDir(context);
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(dir, "crash_history"), true)) {
      JSONObject line = new JSONObject();
      line.put("type", type);
      line.put("thread", threadName);
      line.put("time", System.currentTimeMillis());
      out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
    } catch (IOException | JSONException e) {
      LogUtil.log("recordCrashEvent: " + e);
    }
  }

  public static void writeJsonFile(File dir, String name, JSONObject json) throws IOException {
    if (!dir.exists() && !dir.mkdirs()) {
      throw new IOException("cannot create " + dir);
    }
    Files.write(new File(dir, name).toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** Null when the file is missing or not JSON. */
  public static LogEntry readLog(String path) {
    try {
      LogEntry entry = new LogEntry();
      entry.json = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
      entry.url = CRASH_URL;
      entry.flag = true;
      return entry;
    } catch (IOException | JSONException e) {
      LogUtil.log("readLog " + path + ": " + e);
      return null;
    }
  }

  /**
   * In this stub the upload never reaches the network: the body goes to CrashCollectEndpoint,
   * which appends it to a file under the app's files directory named after the url and builds its
   * answer from that store. The crash SDK's uploader posts the log to the collect server over HTTP
   * instead.
   */
  public static UploadResult upload(String url, String body, boolean encrypt) {
    Context context = AppContext.context;
    if (context == null) {
      return new UploadResult(-1, "no context");
    }
    try {
      JSONObject answer = new JSONObject(CrashCollectEndpoint.post(context, url, body, encrypt));
      return new UploadResult(answer.optInt("code", -1), answer.optString("message"));
    } catch (JSONException e) {
      return new UploadResult(-1, e.toString());
    }
  }
}
