// Stand-in for GroMore's adn ad object handed to the mediation (key 50005): its view and its own mediation listener.
package adn;

import android.util.SparseArray;
import android.view.View;

import java.util.function.Function;

public class NativeAdHolder {
  public View bannerView;
  public Function<SparseArray<Object>, Object> listener;
}
