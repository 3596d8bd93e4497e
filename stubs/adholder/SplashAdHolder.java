// Stand-in for GroMore's adn ad holder that gets the reward event: the mediation callback it was given.
package adholder;

import android.util.SparseArray;

import java.util.function.Function;

public class SplashAdHolder {
  public Function<SparseArray<Object>, Object> callback;
}
