// Stand-in for GroMore's adn GDT interstitial loader: the mediation callback it was given, the GDT ad, and the ad data it made.
package adn;

import android.util.SparseArray;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.function.Function;

public class InterstitialAdLoader {
  public Function<SparseArray<Object>, Object> callback;
  public UnifiedInterstitialAD interstitialAd;
  public InterstitialAdData adData;
}
