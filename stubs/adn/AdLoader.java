// Stand-in for GroMore's adn reward-video loader: the mediation listener it was given and the ad it binds (no ad is served).
package adn;

import android.util.SparseArray;

import java.util.function.Function;

public class AdLoader {
  public Function<SparseArray<Object>, Object> listener;
  public NativeAdHolder ad;

  /** Makes the ad object the mediation gets, once. */
  public void bindAd() {
    if (ad == null) {
      ad = new NativeAdHolder();
    }
  }
}
