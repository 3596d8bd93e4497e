// Stand-in for GroMore's adn native video ad loader: the mediation callback it was given (no ad is served).
package adn;

import android.util.SparseArray;

import java.util.function.Function;

public class NativeVideoAdLoader {
  public Function<SparseArray<Object>, Object> callback;
}
