// Stand-in for GroMore's adn interstitial ad data handed to the mediation (key 50005), with its own mediation callback.
package adn;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

public class InterstitialAdData {
  public UnifiedInterstitialAD interstitialAd;
  public Function<SparseArray<Object>, Object> callback;
}
