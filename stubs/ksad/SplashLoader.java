// Stand-in for GroMore's Kuaishou splash ad loader: it keeps the mediation listener it was given until destroyed; no ad is served.
package ksad;

import android.util.SparseArray;

import java.util.function.Function;

public class SplashLoader {
  public Function<SparseArray<Object>, Object> listener;

  public void destroy() {
    listener = null;
  }
}
