// Stand-in for the crash collect server the SDK uploads to: an in-process endpoint that stores every
// request under <files>/npth_server/ and answers from what it has stored.
package crashlog;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashCollectEndpoint {
  private CrashCollectEndpoint() {
  }

  private static File store(Context context, String url) {
    return new File(new File(context.getFilesDir(), "npth_server"), url.replaceAll("[^A-Za-z0-9._-]", "_") + ".jsonl");
  }

  /** Stores the request; answers {"code":0,"stored":n} or a non-zero code for a body that is not JSON. */
  public static synchronized String post(Context context, String url, String body, boolean encrypt) {
    JSONObject answer = new JSONObject();
    try {
      JSONObject request = new JSONObject();
      try {
        request.put("body", new JSONObject(body));
      } catch (JSONException | NullPointerException e) {
        return answer.put("code", 400).put("message", "body is not JSON").toString();
      }
      request.put("encrypt", encrypt);
      request.put("time", System.currentTimeMillis());
      File file = store(context, url);
      file.getParentFile().mkdirs();
      try (FileOutputStream out = new FileOutputStream(file, true)) {
        out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
      }
      return answer.put("code", 0).put("message", "success").put("stored", received(context, url).size()).toString();
    } catch (IOException | JSONException e) {
      return "{\"code\":500,\"message\":" + JSONObject.quote(e.toString()) + "}";
    }
  }

  /** The bodies stored so far for this URL, oldest first. */
  public static synchronized List<JSONObject> received(Context context, String url) throws IOException, JSONException {
    List<JSONObject> list = new ArrayList<>();
    File file = store(context, url);
    if (file.exists()) {
      for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
        if (!line.isEmpty()) {
          list.add(new JSONObject(line).getJSONObject("body"));
        }
      }
    }
    return list;
  }
}
