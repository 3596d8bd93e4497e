// Stand-in for GroMore's Kuaishou draw-feed ad loader: it keeps the mediation listener it was given until destroyed; no ad is served.
package ksad;

import android.util.SparseArray;

import java.util.function.Function;

public class DrawLoader {
  public Function<SparseArray<Object>, Object> listener;

  public void destroy() {
    listener = null;
  }
}
