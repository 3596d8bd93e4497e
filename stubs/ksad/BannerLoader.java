// Stand-in for GroMore's Kuaishou banner ad loader: it keeps the mediation listener it was given until destroyed; no ad is served.
package ksad;

import android.util.SparseArray;

import java.util.function.Function;

public class BannerLoader {
  public Function<SparseArray<Object>, Object> listener;

  public void destroy() {
    listener = null;
  }
}
