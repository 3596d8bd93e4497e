// Stand-in for GroMore's GDT init holder: its init config carries the mediation init callback.
package mediation;

import android.util.SparseArray;

import java.util.function.Function;

public class InitAdHolder {
  public InitConfig initConfig;

  public static class InitConfig {
    public Function<SparseArray<Object>, Object> initCallback;
  }
}
