// Stand-in for GroMore's adn native ad list loader: the mediation callback it was given (no ad is served).
package adn;

import android.util.SparseArray;

import java.util.function.Function;

public class NativeAdListLoader {
  public Function<SparseArray<Object>, Object> callback;
}
