// Stand-in for the crash-report SDK's (npth / APMPlus) application holder: the Context the SDK works
// with, its one-time set-up and its config. The host sets `context` before the SDK is used.
package util;

import android.content.Context;

import assembly.CrashContextAssembly;
import collector.CrashLogCollector;
import core.ConfigHolder;
import crashcore.CrashConfig;

public final class AppContext {
  public static Context context;
  public static final Initializer initializer = new Initializer();
  public static final AppContext instance = new AppContext();

  public final ConfigHolder config = new ConfigHolder();

  public static final class Initializer {
    private Context initializedFor;

    /** Sets up the collector, the context assembly and the config for the current context (once per context). */
    public synchronized void ensureInitialized() {
      Context ctx = context;
      if (ctx == null) {
        throw new IllegalStateException("crash sdk: AppContext.context not set");
      }
      if (ctx == initializedFor) {
        return;
      }
      CrashLogCollector.getInstance().context = ctx;
      CrashContextAssembly.instance = new CrashContextAssembly(ctx);
      CrashConfig.instance = new CrashConfig(ctx);
      initializedFor = ctx;
    }
  }
}
